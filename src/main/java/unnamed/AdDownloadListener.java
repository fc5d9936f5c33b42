/*
 * Handles download events for an advertised app, but only the progress and completion events do
 * real work; the other callbacks just log. While the download runs it keeps a progress
 * notification titled with the ad's title. On completion it builds the file path from the task and
 * shows a completion notification. If the file parses as an APK, it reports the install, starts
 * installation and passes the package name to AdTracker with the stored AdPosition. Exceptions are
 * caught and discarded, so a failure silently skips the steps after it.
 */
package unnamed;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.blankj.utilcode.util.AppUtils;

public class AdDownloadListener implements DownloadCallback {
    private static final String TAG = AdDownloadListener.class.getSimpleName();

    private AdPosition callback;
    private AdInfo adInfo;

    public AdDownloadListener(AdInfo adInfo, AdPosition callback) {
        this.adInfo = adInfo;
        this.callback = callback;
    }

    /**
     * Parses the file first and does nothing when it is not a readable APK. Otherwise it reports,
     * installs and starts tracking in that order, and an exception in any step skips the steps
     * after it.
     */
    private void installAndReport(AdInfo adInfo, String url) {
        try {
            ApkFileUtil.ApkInfo info = ApkFileUtil.getApkInfo(AppContext.getApp(), url);
            if (info != null) {
                AdReporter.reportOpType3(adInfo, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());//安装上报
                ApkFileUtil.installApk(AppContext.getApp(), url);//安装

                AdTracker.trackAd(info.packageName, adInfo, callback);//跟踪app使用情况
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPrepare(DownloadTask task) {
        Logger.debug(TAG, "onPrepare");
    }

    @Override
    public void onError(DownloadTask task, int errorCode) {
        Logger.debug(TAG, "onError " + errorCode);
    }

    @Override
    public void onStart(DownloadTask task) {
        Logger.debug(TAG, "onStart");
    }

    @Override
    public void onDownloading(DownloadTask task) {
        Logger.debug(TAG, "onDownloading");
        try{
            // Called on every progress event, so the same notification is updated again and again
            // rather than recreated.
            NotificationHelper.getInstance(AppContext.getApp()).showProgress(task, adInfo.getTitle());
        } catch (Exception e){}
    }

    @Override
    public void onPause(DownloadTask task) {
        Logger.debug(TAG, "onPause");
    }

    @Override
    public void onCancel(DownloadTask task) {
        Logger.debug(TAG, "onCancel");
    }

    @Override
    public void onCompleted(DownloadTask task) {
        Logger.debug(TAG, "onCompleted");
        try {
            // The save path set by ApkDownloadUtil ends with a separator, so plain concatenation
            // gives the full file path.
            final String url = task.getSavePath() + task.getFileName();
            // The completion toast only appears for files that do not parse as an APK; for APKs
            // the install flow in installAndReport follows instead.
            if (ApkFileUtil.getApkInfo(AppContext.getApp(), url) == null) {
                ToastUtil.show("下载完成!");
            }
            // The notification is shown before installAndReport, which parses the same file a
            // second time.
            NotificationHelper.getInstance(AppContext.getApp()).showComplete(task, adInfo.getTitle());
            installAndReport(adInfo, task.getSavePath() + task.getFileName());
        } catch (Exception e){}
    }
}
