package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Adapter for a single layout. It registers one delegate that accepts every item and forwards
 * binding to convert.
 */
public abstract class CommonAdapter<T> extends MultiTypeAdapter<T> {

    protected Context context2;
    protected int layoutId;
    /**
     * The same list object as the base class's data, so changes made through either field are seen
     * by both.
     */
    protected List<T> data2;
    protected LayoutInflater inflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> data) {
        super(context, data);
        this.context2 = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data2 = data;
        // isForViewType always returns true, so this delegate takes every item that no other
        // delegate claims first.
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
