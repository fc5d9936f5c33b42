/*
 * Reads the app's version name and its "UMENG_CHANNEL" manifest meta-data value from the package
 * manager, and caches each in a static field. An empty string means the value is not loaded yet,
 * so each getter keeps querying until it gets a non-empty value.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * 功    能：获取app版本号等信息的工具类
 */

public class AppInfo {
    public static String TAG = AppInfo.class.getSimpleName();
    private static String versionName = "";
    private static int versionCode = 0;
    private static String packageName = "";
    private static String channel = "";
    private static String   token = "";

    /**
     * 获取当前App的版本名
     *
     * @return versionName
     */
    public static String getVersionName() {
        // The cached value is returned as is; a failed lookup leaves it empty, so the next call
        // tries again.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        } else {
            try {
                versionName = AppContext.getApp().getPackageManager().getPackageInfo(AppContext.getApp().getPackageName(), 0).versionName;
            } catch (Exception e) {
                Log.i(TAG, "");
            }
            return versionName;
        }
    }



    /**
     * 获取渠道信息
     *
     * @return
     */
    public static String getChannel() {

        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            try {
                // metaData is null when the manifest declares no meta-data; the resulting
                // exception is caught and "" is returned.
                channel = AppContext.getApp().getPackageManager().getApplicationInfo(AppContext.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
            } catch (Exception e) {
                Log.i(TAG, "");
            }
            return channel;
        }
    }
}
