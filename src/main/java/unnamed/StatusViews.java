/*
 * Keeps at most one overlay in place of a target view. showStatus builds a progress or message box
 * and passes it to showEmptyView, which removes any earlier overlay, inserts a holder next to the
 * target and hides the target. showStatus with show false removes the overlay and shows the target
 * again.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading, message and empty views that screens show in place of their content view. A null
 * target makes every call do nothing.
 */
public class StatusViews {
    private final View target;
    /**
     * The holder currently inserted, or null; remove clears it.
     */
    private View shown;

    public StatusViews(View target) {
        this.target = target;
    }

    /**
     * Hidden: the target shows again. Shown without retry: a progress bar with the message. Shown
     * with retry: the message alone, and a tap on it calls retry.
     */
    public void showStatus(boolean show, String msg, View.OnClickListener retry) {
        if (target == null) {
            return;
        }
        if (!show) {
            remove();
            target.setVisibility(View.VISIBLE);
            return;
        }
        LinearLayout box = new LinearLayout(target.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (retry == null) {
            box.addView(new ProgressBar(target.getContext()));
        }
        TextView text = new TextView(target.getContext());
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        showEmptyView(box, retry);
    }

    public void showEmptyView(View view, View.OnClickListener onClick) {
        if (target == null) {
            return;
        }
        remove();
        FrameLayout holder = new FrameLayout(target.getContext());
        holder.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // setOnClickListener makes the view clickable even for a null listener, so setClickable
        // afterwards keeps a holder without a listener unclickable.
        holder.setOnClickListener(onClick);
        holder.setClickable(onClick != null);
        ViewGroup parent = (ViewGroup) target.getParent();
        // The holder goes right after the target in the same parent, with the target's layout
        // params, so it takes the target's place. The target must have a ViewGroup parent.
        parent.addView(holder, parent.indexOfChild(target) + 1, target.getLayoutParams());
        target.setVisibility(View.GONE);
        shown = holder;
    }

    private void remove() {
        if (shown != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
            shown = null;
        }
    }
}
