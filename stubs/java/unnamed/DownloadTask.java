/*
 * Stand-in for the download library's task (the library is not served here): what to fetch, where
 * to save it, and how far it got. State 2 is running.
 */
package unnamed;

public class DownloadTask {
    public static final int STATE_RUNNING = 2;

    private String id;
    private String url;
    private String savePath;
    private String fileName;
    volatile long downloadedSize;
    volatile long totalSize;
    volatile int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getKey() {
        return id;
    }

    public int getState() {
        return state;
    }
}
