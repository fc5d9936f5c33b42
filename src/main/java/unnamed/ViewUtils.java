/*
 * View helpers: text height from paint metrics, sizing that honours a MeasureSpec, dp conversion
 * that rounds with the sign, building a printf pattern, and reversing an array in place.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * 功能：view 工具类
 */

public class ViewUtils {

    /**
     * 获取text 的高度
     *
     * @param paint .
     * @return .
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so ascent -30 and descent 8 give 30 - 8 = 22.
        return Math.abs(fm.ascent) - fm.descent;
    }

    /**
     * 计算view 的尺寸
     */
    public static int measureSize(int max, int requiredSize) {
        int result = requiredSize;
        int mode = View.MeasureSpec.getMode(max);
        int size = View.MeasureSpec.getSize(max);

        // EXACTLY forces the spec size and AT_MOST caps requiredSize at it; UNSPECIFIED falls
        // through and keeps requiredSize.
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(requiredSize, size);
        }

        return result;
    }

    public static int dpToPx(Context context, float dp) {
        final float sign = dp >= 0 ? 1.0f : -1.0f;

        final float density = context.getResources().getDisplayMetrics().density;

        // 0.5 is added with the value's sign, so truncation rounds half away from zero: 1.3 dp at
        // density 2 gives 3, and -1.3 gives -3.
        dp = dp * density + (float) (sign * 0.5);

        return (int) dp;

    }

    /***
     * 获取一个格式化字符串
     *
     * @param decimalDigits .
     * @return .
     */
    public static String getFormatPattern(int decimalDigits) {

        // Passing 2 gives "%.2f".
        return "%." + decimalDigits + "f";
    }

    /**
     * 数组的逆序
     */
    public static <T> T[] reverseArray(T[] value) {
        if (value == null) {
            return null;
        }

        T t;
        int length = value.length;

        // Swaps from both ends toward the middle. An odd length leaves the middle element in
        // place, and the same array is returned.
        for (int i = 0; i < length / 2; i++) {
            t = value[i];
            value[i] = value[length - i - 1];
            value[length - i - 1] = t;
        }

        return value;
    }
}
