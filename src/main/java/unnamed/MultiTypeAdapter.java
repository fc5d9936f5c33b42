/*
 * RecyclerView adapter that delegates each item's layout and binding to ItemViewDelegate objects
 * kept in an ItemViewDelegateManager. The view type for a position comes from the manager, the
 * view holder is inflated from that type's delegate layout, and binding asks the manager again for
 * a matching delegate. Clicks and long clicks on item views go to one optional
 * OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context context;
    protected List<T> data;

    /**
     * Created in the constructor; delegates should be added before items are laid out, since
     * without any getItemViewType falls back to RecyclerView's default type.
     */
    protected ItemViewDelegateManager<T> delegateManager;
    protected OnItemClickListener listener;

    public MultiTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        delegateManager = new ItemViewDelegateManager<T>();
    }

    public MultiTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegateManager.addItemViewDelegate(delegate);
        return this;
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, final int viewType) {
        // viewType is the key chosen by getItemViewType, the delegate's insertion index, so it
        // maps back to the delegate that claimed the item.
        int layoutId = delegateManager.getItemViewDelegate(viewType).getItemViewLayoutId();
        final CommonViewHolder viewHolder = CommonViewHolder.create(context, parent, layoutId);
        // This hook runs before listeners are attached, so subclasses can prepare the new item
        // view here.
        onViewHolderCreated(viewHolder, viewHolder.getItemView());
        setItemListeners(parent, viewHolder, viewType);

        return viewHolder;
    }

    protected void setItemListeners(ViewGroup parent, final CommonViewHolder holder, int viewType) {
        // Listeners are attached once per created holder, not per bind, and read the listener
        // field at click time, so setOnItemClickListener still works after holders exist.
        if (!isItemClickable(viewType)) return;

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is read at click time, so it follows items moved since binding; for
                    // a holder whose item was removed it can be RecyclerView.NO_POSITION.
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    return listener.onItemLongClick(v, holder, position);
                }
                // Returning false leaves the long click unconsumed when no listener is set.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // The item comes from the bind position, while convert passes the holder's adapter
        // position on to the delegates.
        convert(holder, data.get(position));
    }

    public void onViewHolderCreated(CommonViewHolder viewHolder, View itemView) {

    }

    public void convert(CommonViewHolder holder, T t) {
        delegateManager.convert(holder, t, holder.getAdapterPosition());
    }

    protected boolean hasItemViewDelegates() {
        return delegateManager.getItemViewDelegateCount() > 0;
    }

    protected boolean isItemClickable(int viewType) {
        return true;
    }

    // Override methods

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasItemViewDelegates()) return super.getItemViewType(position);
        return delegateManager.getItemViewType(data.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder here, which builds a
        // CommonViewHolder.
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

}
