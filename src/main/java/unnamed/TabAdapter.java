/*
 * List adapter for category tabs that tracks one selected TabItem and redraws the list when the
 * choice changes.
 */
package unnamed;

import android.content.Context;

import com.belrerel.reader.R;

import java.util.List;

public class TabAdapter extends CommonAdapter<TabItem> {
  /**
   * Index of the selected tab, -1 while none has been picked.
   */
  private int selectedPosition = -1;

  public TabAdapter(Context context, int layoutId, List<TabItem> list) {
    super(context, layoutId, list);
  }

  @Override
  protected void convert(CommonViewHolder holder, TabItem data, int pos) {
    holder.setSelected(R.id.tv_category, data.isSelected());
    holder.setText(R.id.tv_category, data.getTitle());
  }

  public void selectItem(int pos) {
    // Reselecting the current tab returns early without a redraw; pos must be a valid index or
    // data.get throws.
    if (pos == selectedPosition)
      return;
    if (selectedPosition != -1 && selectedPosition >= 0 && selectedPosition < data.size()) {
      data.get(selectedPosition).setSelected(false);
    }
    selectedPosition = pos;
    data.get(pos).setSelected(true);
    notifyDataSetChanged();
  }
}
