/*
 * RecyclerView holder that caches child views by id, so repeated binds avoid findViewById. setText
 * and setVisible return the holder, so bind code can chain calls on one row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 功    能：ViewHolder基类,持有生成的view以及用来存储viewGroup中的view
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id and filled lazily by findView.
     */
    private SparseArray<View> views; //用来存放view的集合

    public BaseViewHolder(View itemView) {

        super(itemView);
        this.views = new SparseArray<>();
    }

    /**
     * 获取view
     *
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        // A miss also happens when the id is not in the row: null is stored, so the search repeats
        // on every call.
        if (view == null) {

            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }

        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, e.g. setText on an id that is not a TextView.
        return (T) view;  //强转 和 返回同时进行
    }

    public BaseViewHolder setText(int viewId, String text) { //设置文本内容


        TextView view = findView(viewId);
        view.setText(text);

        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean isVisible) { //设置显示或隐藏

        View view = findView(viewId);
        // GONE, not INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }
}
