/*
 * Keeps a persisted set of package names marked as protected, stored as one string set under the
 * app_protect_set key of the app_opt_config preferences. Every method rereads that set, so the
 * preferences are the only state.
 */
package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

public class AppProtectUtils {
  /**
   * Empty default handed to getStringSet, so a missing key reads as an empty set and the count is
   * 0.
   */
  private static final Set<String> protectSet = new HashSet<>();

  public static int getProtectCount() {
    return SPUtils.getInstance("app_opt_config").getStringSet("app_protect_set", protectSet).size();
  }

  public static void setProtected(String packageName, boolean p) {
    // copy: the set returned by the preferences must not be modified in place
    Set<String> sets = new HashSet<>(SPUtils.getInstance("app_opt_config").getStringSet("app_protect_set",
                                                                                        protectSet));
    if (p) {
      // Concatenating with an empty string turns a null name into the text null, so null is stored
      // and checked as that word.
      sets.add("" + packageName);
    } else {
      sets.remove("" + packageName);
    }

    SPUtils.getInstance("app_opt_config").put("app_protect_set", sets);
  }

  public static boolean isProtected(String packageName) {
    Set<String> sets = SPUtils.getInstance("app_opt_config").getStringSet("app_protect_set",
                                                                          protectSet);
    return sets.contains("" + packageName);
  }
}
