/*
 * Binds chapter items to catalog rows. At most one row is marked selected, and each row gets a
 * leading icon that depends on whether ReaderFiles finds the chapter's file.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.belrerel.reader.R;

import java.util.List;

public class ChapterListAdapter extends CommonAdapter<ChapterItem> {
    /**
     * -1 matches no row position, so no title starts selected.
     */
    private int selectedPosition = -1;

    public ChapterListAdapter(Context context, int layoutId, List<ChapterItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, ChapterItem item, int position) {
        TextView tvTitle = (TextView) holder.findView(R.id.tv_catalog);
        Drawable downloadDrawable = ContextCompat.getDrawable(context, R.drawable.app_read_selector_category_unload);

        // Both branches set the flag, so the view never keeps a value from an earlier bind.
        if (position == selectedPosition) {
            tvTitle.setSelected(true);
        } else {
            tvTitle.setSelected(false);
        }
        // Downloaded chapters get a different icon
        if (ReaderFiles.fileExists(item.getChapterId() + "", item.getTitle())) {
            downloadDrawable = ContextCompat.getDrawable(context, R.drawable.app_read_selector_category_load);
        } else {
            downloadDrawable = ContextCompat.getDrawable(context, R.drawable.app_read_selector_category_unload);
        }

        // The icon goes on the left of the title at its own intrinsic size.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null);
        holder.setText(R.id.tv_catalog, item.getTitle());
    }

    public void setSelectedPosition(int pos) {
        // The full-list refresh is skipped when the position is unchanged. Any other value,
        // including -1, redraws every row.
        if (pos != selectedPosition) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }
    }
}
