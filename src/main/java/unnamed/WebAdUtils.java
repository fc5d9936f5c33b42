/*
 * Opens a URL in WebAdDetailActivity, passed as the "url" extra. openUrlWithCallback also sends a
 * "TITLE" extra and registers the callback statically on the activity before starting it.
 * EmptyCallback is a no-op ResultCallback for callers that need no result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belrerel.reader.web.WebAdDetailActivity;

public class WebAdUtils {
    /**
     * 打开链接
     */
    public static void openUrl(Context context,String url,String title) {
        final Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(context,WebAdDetailActivity.class);
        context.startActivity(intent);
    }

    public static void openUrlWithCallback(Context context,String title, String targetUrl, ResultCallback callback) {
        // Set before startActivity so the callback is already in place when the activity starts.
        WebAdDetailActivity.setResultCallback(callback);
        Intent intent = new Intent(context, WebAdDetailActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("url", targetUrl);
        context.startActivity(intent);
    }

    public interface ResultCallback {
        void onResult(String url);
    }

    public static class EmptyCallback implements ResultCallback {
        public EmptyCallback() {
        }

        @Override
        public void onResult(String url) {
        }
    }
}
