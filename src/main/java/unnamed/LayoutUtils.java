/*
 * Layout helpers: screen width, a rounding dp-to-px conversion, and sizing a view to a given width
 * with its height derived from a ratio.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LayoutUtils {
    public static int getScreenWidth(Context mContext) {
        if (mContext != null) {
            return mContext.getResources().getDisplayMetrics().widthPixels;
        } else {
            // Fallback width used when no context is given.
            return 720;
        }
    }

    public static int dpToPx(Context mContext, float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results: 10 dp at density 2.75 gives 27.5 +
        // 0.5, returned as 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 按宽度和高宽比例设置控件尺寸
     *
     * @param view  要设置的控件
     */
    public static void setWidthAndRatio(View view, int width, float ratio) {
            //根据比例获取高度
            final ViewGroup.LayoutParams lp = view.getLayoutParams();

            lp.width = width;
            // Width 300 with ratio 0.75 gives height 225; the product is truncated.
            lp.height = (int) (ratio * lp.width);

            //根据父view的类型分别设置高度
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).weight = 0;
                // Weight is cleared first so LinearLayout does not hand out extra space and
                // override the fixed size.
                view.setLayoutParams((LinearLayout.LayoutParams) lp);
            } else if (lp instanceof FrameLayout.LayoutParams) {
                view.setLayoutParams((FrameLayout.LayoutParams) lp);
            } else if (lp instanceof RelativeLayout.LayoutParams) {
                view.setLayoutParams((RelativeLayout.LayoutParams) lp);
            } else {
                // Other LayoutParams types keep the new width and height on the object, but no
                // setLayoutParams call requests a relayout.
                System.out.println("暂不支持的布局参数");
            }
    }
}
