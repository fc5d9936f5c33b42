/*
 * Shows each theme as a row whose background is the item's resource id, with a check mark on the
 * selected row.
 */
package unnamed;

import android.content.Context;

import com.belrerel.reader.R;

import java.util.List;

public class ThemeAdapter extends CommonAdapter<Integer> {

    private int selectedIndex = 0;

    public ThemeAdapter(Context context, int layoutId, List<Integer> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, Integer item, int position) {
        holder.setBackgroundRes(R.id.view_bg, item);

        if (selectedIndex == position) {
            holder.setVisible(R.id.iv_checked, true);
        } else {
            holder.setVisible(R.id.iv_checked, false);
        }
    }

    public void setSelectedTheme(ThemeMode themeMode) {
        // The enum ordinal serves as the list position, so the data list must follow ThemeMode
        // order. The default of 0 marks the first row.
        this.selectedIndex = themeMode.ordinal();
        notifyDataSetChanged();
    }
}
