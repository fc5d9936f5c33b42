/*
 * Download callback for plain URL downloads: it logs every event and refreshes a progress
 * notification labelled with the URL. On completion it installs the file when it parses as an APK,
 * or shows a completion toast otherwise. Unlike AdDownloadListener it does no reporting or
 * tracking, and exceptions in the notification and install steps are discarded.
 */
package unnamed;

public class UrlDownloadListener implements DownloadCallback {

    private static final String TAG = UrlDownloadListener.class.getSimpleName();

    private String url;

    public UrlDownloadListener(String url) {
        this.url = url;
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
            NotificationHelper.getInstance(AppContext.getApp()).showProgress(task, url);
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
            // The save path ends with a separator, so concatenation gives the full file path.
            final String path = task.getSavePath() + task.getFileName();
            if (ApkFileUtil.getApkInfo(AppContext.getApp(), path) != null) {
                ApkFileUtil.installApk(AppContext.getApp(), path);
            } else {
                ToastUtil.show("下载完成!");
            }
            // Shown after the install has started or the toast has appeared; an exception earlier
            // in the block skips it.
            NotificationHelper.getInstance(AppContext.getApp()).showComplete(task, url);
        } catch (Exception e){}
    }
}
