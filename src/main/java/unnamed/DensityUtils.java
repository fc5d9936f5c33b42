/*
 * Converts dp and sp values to pixels using the application's display metrics.
 */
package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DensityUtils {
    public static int dpToPx(int dp) {
        // The float result is truncated, not rounded: 3 dp at density 1.5 gives 4.5, returned as
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }



    public static DisplayMetrics getDisplayMetrics() {
        return AppContext.getApp().getResources().getDisplayMetrics();
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics());
    }



}
