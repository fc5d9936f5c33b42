/*
 * Stand-in for the download library's factory (the library is not served here): one manager.
 */
package unnamed;

import android.content.Context;

public class DownloadManagerFactory {
    private static DownloadManager manager;

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
