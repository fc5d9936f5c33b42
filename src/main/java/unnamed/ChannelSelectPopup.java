/*
 * Builds a PopupWindow from an inflated layout through Builder, measuring the content once so
 * callers can read its height before showing it as a drop-down under an anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down popup built from a layout; a tap outside it closes it.
 */
public class ChannelSelectPopup {
    private final PopupWindow popupWindow;
    private final int height;

    private ChannelSelectPopup(Context context, int layoutId) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        // UNSPECIFIED lets the content take its natural size; this runs before any window exists,
        // so height is ready as soon as build returns.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        height = content.getMeasuredHeight();
        // The true argument makes the window focusable, so it takes key input.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, here fully transparent, lets the outside-touch setting below close the
        // popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public int getHeight() {
        return height;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int layoutId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public ChannelSelectPopup build() {
            return new ChannelSelectPopup(context, layoutId);
        }
    }
}
