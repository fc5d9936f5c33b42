/*
 * Adapts the banner library's image loading to SafeImageLoader. The view is cast to ImageView and
 * only String paths are loaded, so a path of any other type leaves the view unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {

        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, final ImageView imageView) {
        if (path instanceof String) {
            SafeImageLoader.getInstance().load(context, (String) path, imageView);
        }
    }
}
