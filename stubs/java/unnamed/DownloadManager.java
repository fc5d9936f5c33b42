/*
 * Stand-in for the download library's manager (the library is not served here): fetches a task's
 * URL over HTTP into savePath + fileName on a worker thread and reports to its callback on the
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private static final int ERROR_IO = 1;
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final Map<String, DownloadCallback> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Starts a new task and returns null, or returns the known task with that id. */
    public synchronized DownloadTask addTask(DownloadTask task, DownloadCallback callback) {
        DownloadTask known = tasks.get(task.getId());
        if (known != null) {
            return known;
        }
        tasks.put(task.getId(), task);
        callbacks.put(task.getId(), callback);
        startTask(task.getId());
        return null;
    }

    public synchronized void startTask(String id) {
        final DownloadTask task = tasks.get(id);
        final DownloadCallback callback = callbacks.get(id);
        if (task == null || task.state == DownloadTask.STATE_RUNNING) {
            return;
        }
        task.state = DownloadTask.STATE_RUNNING;
        post(callback, task, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task, callback);
            }
        }, "download-" + id).start();
    }

    private void download(DownloadTask task, DownloadCallback callback) {
        File file = new File(task.getSavePath() + task.getFileName());
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            task.totalSize = connection.getContentLength();
            post(callback, task, 1);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    task.downloadedSize += n;
                    post(callback, task, 2);
                }
            }
            task.state = 0;
            post(callback, task, 3);
        } catch (Exception e) {
            file.delete();
            task.state = 0;
            post(callback, task, -1);
        }
    }

    private void post(final DownloadCallback callback, final DownloadTask task, final int what) {
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        callback.onPrepare(task);
                        break;
                    case 1:
                        callback.onStart(task);
                        break;
                    case 2:
                        callback.onDownloading(task);
                        break;
                    case 3:
                        callback.onCompleted(task);
                        break;
                    default:
                        callback.onError(task, ERROR_IO);
                }
            }
        });
    }
}
