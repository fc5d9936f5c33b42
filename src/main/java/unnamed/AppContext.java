/*
 * Stores nothing itself: both methods delegate to Utils from the utilcode library, which holds the
 * Application.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 功    能：Application Context 管理类，通过该类，可以在任何地方获取到 Application
 */

public class AppContext {
    public static Application getApp() {
        return Utils.getApp();
    }

    /**
     * Hands the Application to Utils so that getApp can return it later.
     */
    public static void init(Application application) {
        Utils.init(application);
    }
}
