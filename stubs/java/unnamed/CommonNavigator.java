/*
 * Stand-in for MagicIndicator's CommonNavigator (the library is not served here): the adapter's
 * titles side by side with equal widths, and the indicator line under the selected one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class CommonNavigator extends FrameLayout {
    private NavigatorAdapter adapter;
    private final LinearLayout titles;
    private View indicator;
    private float position;

    public CommonNavigator(Context context) {
        super(context);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Ignored here; the real CommonNavigator uses this pivot to place the selected title when its
     * titles scroll.
     */
    public void setScrollPivotX(float pivotX) {
    }

    /**
     * Ignored here; the real one uses it to decide whether titles passed over on a jump get scroll
     * callbacks.
     */
    public void setSkimOver(boolean skimOver) {
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public void onAttachToMagicIndicator() {
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every title gets an equal share of the width, as in the real adjust mode; this stub
            // never scrolls.
            titles.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        indicator = (View) adapter.getIndicator(getContext());
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageSelected(0);
    }

    public void onPageScrolled(int position, float offset) {
        int count = titles.getChildCount();
        if (position < count) {
            ((IPagerTitleView) titles.getChildAt(position)).onScrolled(position, count, offset, true);
        }
        if (position + 1 < count) {
            ((IPagerTitleView) titles.getChildAt(position + 1)).onScrolledBack(position + 1, count, offset, true);
        }
        this.position = position + offset;
        indicator.invalidate();
    }

    public void onPageSelected(int selected) {
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == selected) {
                title.onScrollStart(i, count);
                title.onScrolledBack(i, count, 1f, true);
            } else {
                title.onScrollEnd(i, count);
                title.onScrolled(i, count, 1f, true);
            }
        }
        position = selected;
        indicator.invalidate();
    }

    /** The selected position, fractional while the pager scrolls. */
    public float getPosition() {
        return position;
    }

    public int getTitleCount() {
        return titles.getChildCount();
    }
}
