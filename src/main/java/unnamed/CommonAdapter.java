/*
 * Single-layout adapter: registers one delegate that claims every item, uses the layout id given
 * to the constructor, and forwards binding to the subclass's convert.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiTypeAdapter<T> {

    protected int layoutId;
    protected LayoutInflater inflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> data) {
        super(context, data);
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // As the first delegate it gets key 0; since it matches every item, every item maps to
        // view type 0 unless more delegates are added later.
        addItemViewDelegate(new ItemViewDelegate<T>() {

            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(CommonViewHolder holder, T item, int position) {
                CommonAdapter.this.convert(holder,item,position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

}
