/*
 * Builds the list of user-installed apps for display. It asks the package manager for every
 * installed package, drops system packages and this app itself, and wraps each remaining package
 * in an AppItem with its label and icon loaded. An item starts selected when
 * AppProtectUtils.isProtected reports its package name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：应用列表 加载器
 */

public class AppListLoader {
    /**
     * 获取手机内已安装的非系统应用列表（不含本应用）
     */
    public static List<AppItem> getUserApps(Context context) {

        PackageManager mPackageManager = context.getApplicationContext().getPackageManager();
        List<PackageInfo> installedPackages = mPackageManager.getInstalledPackages(0);
        List<AppItem> mAppList = new ArrayList<AppItem>();

        for (PackageInfo info : installedPackages) {
            // Updated system apps also keep FLAG_SYSTEM, so they are skipped as well.
            boolean isSystem = ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
            if (isSystem) {
                continue;
            }
            // Compared against this app's own package so it never shows up in its own list.
            if (TextUtils.equals(info.packageName, context.getPackageName())) {
                continue;
            }

            String packageName;
            long date;
            String appname = "";
            Drawable appIcon = null;
            packageName = info.packageName;
            date = info.lastUpdateTime;
            // loadLabel and loadIcon query the package manager once per app, so the cost of this
            // loop grows with the number of installed apps.
            appname = info.applicationInfo.loadLabel(mPackageManager).toString();
            appIcon = info.applicationInfo.loadIcon(mPackageManager);
            AppItem appItem = new AppItem();
            appItem.setAppName(appname);
            appItem.setPackageName(packageName);
            appItem.setIcon(appIcon);

            if (AppProtectUtils.isProtected(packageName)) {
                appItem.setSelected(true);
            }
            mAppList.add(appItem);
        }
        return mAppList;
    }
}
