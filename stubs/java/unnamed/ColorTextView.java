/*
 * Stand-in for MagicIndicator's colour title (the library is not served here): selected and normal
 * text colours.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ColorTextView extends TextView implements IPagerTitleView {
    protected int selectedColor;
    protected int normalColor;

    public ColorTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onScrollStart(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onScrollEnd(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onScrolled(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onScrolledBack(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
