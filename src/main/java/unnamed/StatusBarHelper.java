/*
 * Two independent static helpers. One shifts a bar's content below the status bar by the
 * platform's status-bar height; the other switches only the light-status-bar flag on the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status-bar helpers for screens drawn under a transparent status bar.
 */
public class StatusBarHelper {

    /**
     * Moves a top bar's content below the status bar: adds the status-bar height to its top padding
     * and, when its height is fixed, to its height.
     */
    public static void applyTopPadding(Context context, View bar) {
        // If the platform has no such dimension, height is 0 and the bar is left unchanged.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed height grows. Each call adds
        // the height again, so call this once per bar.
        if (params != null && params.height > 0) {
            params.height += height;
        }
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    /**
     * Dark status-bar icons for a light background (API 23 and up).
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            // Only this one flag changes; the other system-UI flags are kept.
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
