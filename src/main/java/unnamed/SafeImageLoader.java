/*
 * Provides one shared IImageLoader that forwards each load call to a GlideImageLoader. Any
 * Exception thrown during the call is discarded, so a failed load does not reach callers such as
 * NewsAdapter's bind methods.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public class SafeImageLoader implements IImageLoader {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile SafeImageLoader instance;

    private IImageLoader loader;

    private SafeImageLoader() {
        loader = new GlideImageLoader();
    }

    public static SafeImageLoader getInstance() {
        if (instance == null) {
            synchronized (SafeImageLoader.class) {
                if (instance == null) {
                    instance = new SafeImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void load(Context context, String url, ImageView imageView) {
        // Only exceptions thrown while the call runs are caught; failures the loader reports later
        // do not pass through here.
        try {
            if (loader != null) {
                loader.load(context, url, imageView);
            }
        } catch (Exception e) {
            // 忽略图片加载异常
        }
    }

    @Override
    public void load(Context context, String url, ImageView imageView, int defaultResId) {
        try {
            if (loader != null) {
                loader.load(context, url, imageView, defaultResId);
            }
        } catch (Exception e) {
            // 忽略图片加载异常
        }
    }

    @Override
    public void load(Fragment fragment, String url, ImageView imageView) {
        try {
            if (loader != null) {
                loader.load(fragment, url, imageView);
            }
        } catch (Exception e) {
            // 忽略图片加载异常
        }
    }
}
