package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Loads images with GlideRequests. The overloads differ only in whether the request starts from a
 * Context or a Fragment.
 */
public class GlideImageLoader implements ImageLoader3 {

    @Override
    public void load(Context context, String url, ImageView imageView) {
        GlideRequests.with(context).load(url).into(imageView);
    }

    @Override
    public void load(Context context, String url, ImageView imageView, int defaultResId) {
        // defaultResId is used both to build the options and as the placeholder shown while the
        // url loads.
        GlideRequests.with(context).load(url).apply(PlaceholderOptions.of(defaultResId)
                .placeholder(defaultResId)).into(imageView);
    }

    @Override
    public void load(Fragment fragment, String url, ImageView imageView) {
        GlideRequests.with(fragment).load(url).into(imageView);
    }
}
