/*
 * Registry of ItemViewDelegate objects keyed by view type, where each delegate's key is its
 * insertion index (0, 1, 2, ...). It maps an item to a view type and binds an item through a
 * delegate that claims it; an item no delegate claims raises IllegalArgumentException.
 */
package unnamed;

import android.support.v4.util.SparseArrayCompat;

public class ItemViewDelegateManager<T> {

    SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        int delegatesCount = delegates.size();
        // Checks the last-added delegate first, so when several match the newest wins; with a
        // catch-all at key 0 and a specific one at key 1, a matching item gets type 1.
        for (int i = delegatesCount - 1; i >= 0; i--) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    public ItemViewDelegateManager<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        // The key is the current count, so keys stay dense; a null delegate is ignored and takes
        // no key.
        int viewType = delegates.size();
        if (itemViewDelegate != null) {
            delegates.put(viewType, itemViewDelegate);
            viewType++;
        }
        return this;
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        int size = delegates.size();
        // Delegates are tried in insertion order here, and the first match binds the item.
        for (int i = 0; i < size; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }


}
