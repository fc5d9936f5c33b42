/*
 * Routes an ad click by its show type. Type 1 hands the ad and its slot to
 * ApkDownloadUtil.downloadApk. Any other type opens the ad's target URL, titled with the ad's
 * title, through WebAdUtils, with a callback that passes downloads from that page to
 * ApkDownloadUtil.downloadFromUrl. A null ad is ignored.
 */
package unnamed;

import android.content.Context;

import com.belrerel.appadvplatclient.ad.AdInfo;

/**
 * Opens a clicked ad: a download ad (show type 1) downloads its APK; any other opens its link in
 * the web page, where a download goes to the same downloader.
 */
public class AdDisplayer {
    private static final int SHOW_TYPE_DOWNLOAD = 1;

    public static void show(Context context, AdInfo ad, AdPosition position) {
        if (ad == null) {
            return;
        }
        if (ad.getShowType() == SHOW_TYPE_DOWNLOAD) {
            ApkDownloadUtil.downloadApk(ad, position);
        } else {
            WebAdUtils.openUrlWithCallback(context, ad.getTitle(), ad.getTargetUrl(), new WebAdUtils.ResultCallback() {
                @Override
                public void onResult(String url) {
                    ApkDownloadUtil.downloadFromUrl(url);
                }
            });
        }
    }
}
