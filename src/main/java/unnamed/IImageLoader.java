/*
 * Declares loading the image at a url into an ImageView, with a Context or a Fragment as scope
 * and, in one overload, an int defaultResId.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Image loading contract. Callers pick the overload matching the Context or Fragment they hold.
 */
public interface IImageLoader {

    void load(Context context, String url, ImageView imageView);

    void load(Context context, String url, ImageView imageView, int defaultResId);

    void load(Fragment fragment, String url, ImageView imageView);

}
