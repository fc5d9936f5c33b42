/*
 * Stand-in for the youth Banner page animation (the library is not served here): a plain slide.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BannerAnimation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
