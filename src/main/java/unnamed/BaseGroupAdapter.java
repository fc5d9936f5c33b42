/*
 * Flattens groups into one RecyclerView list: each group takes its header if any, its children,
 * then its footer if any, at consecutive positions. Every lookup walks the groups from 0,
 * subtracting groupSize until the position falls inside one. Each call therefore costs time linear
 * in the group count, and a bind repeats the walk several times. The counts the subclass reports
 * must stay consistent between calls, because positions are recomputed from them every time.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list of groups, each laid out as an optional header, its children and an optional footer.
 * Position types are 10001 header, 10002 child and 10003 footer; the view type of an item is its
 * layout id.
 */
public abstract class BaseGroupAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These values are only returned by getPositionType and never used as view types, so they
     * cannot clash with layout ids.
     */
    public static final int TYPE_HEADER = 10001;
    public static final int TYPE_CHILD = 10002;
    public static final int TYPE_FOOTER = 10003;

    protected Context context;
    private OnChildClickListener onChildClickListener;
    private OnGroupClickListener onGroupClickListener;

    public BaseGroupAdapter(Context context) {
        this.context = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition);

    public abstract int getFooterLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    public abstract void bindGroupHeader(BaseViewHolder holder, int groupPosition);

    public abstract void bindChild(BaseViewHolder holder, int groupPosition, int childPosition);

    /** Binds the group's footer. */
    public abstract void bindGroupBody(BaseViewHolder holder, int groupPosition);

    public interface OnChildClickListener {
        void onChildClick(BaseGroupAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public interface OnGroupClickListener {
        void onGroupClick(BaseGroupAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        onGroupClickListener = listener;
    }

    /**
     * A group with a header, 3 children and no footer takes 4 positions.
     */
    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += groupSize(group);
        }
        return count;
    }

    /**
     * With group sizes 4 and 2, position 5 becomes 1 after group 0, still not negative, then -1
     * after group 1, so the result is 1. A position at or past getItemCount returns -1.
     */
    public int getGroupIndex(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            position -= groupSize(group);
            if (position < 0) {
                return group;
            }
        }
        return -1;
    }

    /** The position of an item inside its group. */
    private int positionInGroup(int groupIndex, int position) {
        // Subtracts the sizes of all earlier groups; with sizes 4 and 2, position 5 in group 1
        // gives 1.
        for (int group = 0; group < groupIndex; group++) {
            position -= groupSize(group);
        }
        return position;
    }

    /**
     * Removes the header's slot: in a group with a header, in-group position 1 is child 0.
     */
    public int getChildIndex(int groupIndex, int position) {
        return positionInGroup(groupIndex, position) - (hasHeader(groupIndex) ? 1 : 0);
    }

    public int getPositionType(int position) {
        int group = getGroupIndex(position);
        int inGroup = positionInGroup(group, position);
        // Header is tested first, so in a group with a header and footer but no children, in-group
        // 0 is the header and 1 is the footer.
        if (hasHeader(group) && inGroup == 0) {
            return TYPE_HEADER;
        }
        // The footer is the last slot. With a header, 2 children and a footer the size is 4, so
        // in-group position 3 is the footer.
        if (hasFooter(group) && inGroup == groupSize(group) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @Override
    public int getItemViewType(int position) {
        int group = getGroupIndex(position);
        switch (getPositionType(position)) {
            case TYPE_HEADER:
                return getHeaderLayout(group);
            case TYPE_FOOTER:
                return getFooterLayout(group);
            default:
                return getChildLayout(group);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // The parent supplies layout params without attaching, since RecyclerView attaches the
        // view itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final int group = getGroupIndex(position);
        switch (getPositionType(position)) {
            case TYPE_HEADER:
                bindGroupHeader(holder, group);
                // Set on every bind, replacing the listener from the holder's previous row, so the
                // captured group matches the row now shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onGroupClickListener != null) {
                            onGroupClickListener.onGroupClick(BaseGroupAdapter.this, holder, group);
                        }
                    }
                });
                break;
            case TYPE_FOOTER:
                // Footer rows are bound through bindGroupBody and get no click listener here.
                bindGroupBody(holder, group);
                break;
            default:
                // Group and child are computed at bind time and captured by the click listener
                // below.
                final int child = getChildIndex(group, position);
                bindChild(holder, group, child);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onChildClick(BaseGroupAdapter.this, holder, group, child);
                        }
                    }
                });
        }
    }
}
