/*
 * Queues an AdRecord under a package name for AppInstallTracker to report on install; any null
 * argument silently drops the call.
 */
package unnamed;

import com.belrerel.appadvplatclient.ad.AdInfo;

public class AdTracker {

    public static void trackAd(String packageName, AdInfo info, AdPosition callback) {

        if(packageName == null)return;
        if(info == null)return;
        if(callback ==  null)return;

        AdRecord record = new AdRecord(info,callback);
        AppInstallTracker.getInstance().putPending(packageName,record);

    }

}
