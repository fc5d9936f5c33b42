/*
 * Stand-in for the download library's callback (the library is not served here).
 */
package unnamed;

public interface DownloadCallback {
    void onPrepare(DownloadTask task);

    void onError(DownloadTask task, int errorCode);

    void onStart(DownloadTask task);

    void onDownloading(DownloadTask task);

    void onPause(DownloadTask task);

    void onCancel(DownloadTask task);

    void onCompleted(DownloadTask task);
}
