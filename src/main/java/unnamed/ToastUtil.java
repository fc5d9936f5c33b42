/*
 * Each call makes a handler on the main looper and returns at once. The toast appears later and is
 * built on the application context from AppContext.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread: the toast is posted to the main looper.
 */
public class ToastUtil {
    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
