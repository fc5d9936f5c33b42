/*
 * Supplies VerticalBannerView with a count, items and views. The view calls createView twice, then
 * bindView with items it picks by position. notifyChanged tells the attached view to restart from
 * the first item, so it works only after setAdapter has registered a listener.
 */
package unnamed;

import android.view.View;

import com.belrerel.reader.view.verticalbannerview.VerticalBannerView;

import java.util.List;

/**
 * 垂直banner的adapter
 *
 */

public abstract class BaseBannerAdapter<T> {

    private OnChangedListener listener; //数据改变的监听接口
    /**
     * The list reference is kept as passed, so later changes to it show after notifyChanged.
     */
    private List<T> items;

    public BaseBannerAdapter(List<T> items) { //默认是个列表

        this.items = items;
    }

    public int getCount() {

        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public abstract View createView(VerticalBannerView parent); //需要初始化布局

    public T getItem(int position) {

        // position must be below getCount.
        return items.get(position);
    }

    public abstract void bindView(View v, T item);

    public void setOnChangedListener(OnChangedListener listener) {

        this.listener = listener;
    }

    public void notifyChanged() { //数据改变的回调

        // setOnChangedListener must be called first, otherwise listener is null here.
        listener.onChanged();
    }

    public interface OnChangedListener {    //监听改变的接口

        void onChanged();
    }
}
