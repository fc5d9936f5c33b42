/*
 * Text view whose color flips between its normal and selected colors as a page scroll passes a
 * threshold; the start and end of a scroll change nothing.
 */
package unnamed;

import android.content.Context;

public class ScrollColorTextView extends ColorTextView {
  private float changePercent = 0.5f;

  public ScrollColorTextView(Context context) {
    super(context);
  }

  @Override
  public void onScrollStart(int pos, int count) {

  }

  @Override
  public void onScrolled(int pos, int count, float percent, boolean left) {
    // When scrolling away, the text turns normal once percent reaches changePercent; with the
    // default 0.5, a percent of 0.7 gives normal and 0.3 keeps selected.
    if (percent >= changePercent) {
      setTextColor(normalColor);
    } else {
      setTextColor(selectedColor);
    }
  }

  @Override
  public void onScrollEnd(int pos, int count) {

  }

  @Override
  public void onScrolledBack(int pos, int count, float percent, boolean left) {
    // Mirror of onScrolled: reaching the threshold while scrolling back restores the selected
    // color.
    if (percent >= changePercent) {
      setTextColor(selectedColor);
    } else {
      setTextColor(normalColor);
    }
  }

  public float getChangePercent() {
    return changePercent;
  }

  public void setChangePercent(float changePercent) {
    this.changePercent = changePercent;
  }
}
