/*
 * Posts download notifications on one low-importance channel: a progress bar while a task runs,
 * then a completion message. A single shared instance holds the context and the
 * NotificationManagerCompat. Each task's notification id is the hash code of its key, so updates
 * for one task replace each other instead of stacking.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.belrerel.reader.R;

public class NotificationHelper {

    private static final String CHANNEL_ID = "download";
    private Context context;
    private NotificationManagerCompat notificationManager;

    private static NotificationHelper instance;

    private NotificationHelper(Context context) {
        this.context = context;
        initNotificationManager();
    }

    public static NotificationHelper getInstance(Context context) {
        // The context passed on first creation is kept, and contexts given to later calls are
        // ignored.
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    private void initNotificationManager() {
        notificationManager = NotificationManagerCompat.from(context);
        // Channels exist only from API 26; below that level the builder's channel id goes unused.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showProgress(DownloadTask task, String messageTitle) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载进度："+ SizeFormatter.convertSize(task.getDownloadedSize(), 3)+"M/"+SizeFormatter.convertSize(task.getTotalSize(), 3)+"M");
        notificationBuilder.setContentTitle(messageTitle);
        // The bar's maximum is the total size and its progress the downloaded size, both narrowed
        // from long to int. false keeps the bar determinate.
        notificationBuilder.setProgress((int)task.getTotalSize(), (int)task.getDownloadedSize(), false);
        notificationManager.notify(task.getKey().hashCode(), notificationBuilder.build());
    }

    public void showComplete(DownloadTask task, String messageTitle) {
        // There is no setProgress call here, so the completion notice shows text only.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentText("下载完成："+SizeFormatter.convertSize(task.getDownloadedSize(), 3)+"M/"+SizeFormatter.convertSize(task.getTotalSize(), 3)+"M");
        notificationBuilder.setContentTitle(messageTitle);
        // Cancelling and then posting under the same id replaces the task's progress with this one.
        notificationManager.cancel(task.getKey().hashCode());
        notificationManager.notify(task.getKey().hashCode(), notificationBuilder.build());
    }
}
