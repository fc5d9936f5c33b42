/*
 * Stand-in for the ad platform's reporting (an ad service, not rebuilt here): it logs the reports
 * and counts the added packages.
 */
package unnamed;

import android.util.Log;

import com.belrerel.appadvplatclient.ad.AdInfo;

public class AdReporter {
    private static int added;

    public static void reportShow(AdInfo ad, String channel, int versionCode) {
        Log.d("AdReporter", "show " + ad.getCampaignId());
    }

    public static void reportOpType3(AdInfo ad, String channel, int versionCode) {
        Log.d("AdReporter", "installed from ad " + ad.getCampaignId());
    }

    public static void reportOpType4(AdInfo ad, String channel, int versionCode) {
        added++;
        Log.d("AdReporter", "package added " + ad.getCampaignId());
    }

    public static int getPackageAddedCount() {
        return added;
    }
}
