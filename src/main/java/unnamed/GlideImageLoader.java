package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide. The overloads differ only in whether the request starts from a
 * Context or a Fragment.
 */
public class GlideImageLoader implements IImageLoader {

    @Override
    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void load(Context context, String url, ImageView imageView, int defaultResId) {
        // defaultResId is used both to build the options and as the placeholder shown while the
        // url loads.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(defaultResId)
                .placeholder(defaultResId)).into(imageView);
    }

    @Override
    public void load(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }
}
