/*
 * Describes one item view type: its layout, its binding, and which items it claims.
 */
package unnamed;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    void convert(CommonViewHolder holder, T item, int position);

    boolean isForViewType(T item, int position);

}
