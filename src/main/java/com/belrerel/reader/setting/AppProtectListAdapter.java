/*
 * Lists apps with icon, name, description and a toggle button. Pressing the toggle flips the
 * item's selected flag, records its package as protected or not through AppProtectUtils, and
 * updates the button label and selected state in place without rebinding. The activity supplies
 * data through updateItems, which replaces the whole list.
 */
package com.belrerel.reader.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.reader.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppItem;
import unnamed.AppProtectUtils;

public class AppProtectListAdapter extends RecyclerView.Adapter<AppProtectListAdapter.AppProtectViewHolder> {
    private Context context;
    /**
     * Never null; updateItems copies into it, so later changes to the caller's list do not reach
     * the adapter.
     */
    private List<AppItem> items = new ArrayList<>();

    public AppProtectListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AppProtectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_setting_item_app_protect, parent, false);
        return new AppProtectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AppProtectListAdapter.AppProtectViewHolder holder, int position) {
        final AppItem item = items.get(position);
        holder.ivIcon.setImageDrawable(item.getIcon());

        holder.tvName.setText(item.getAppName());
        holder.tvSize.setText(item.getDescription());
        // A selected item shows the remove label and a selected button; otherwise the add label.
        if (item.isSelected()) {
            holder.tvOp.setText("移除");
            holder.tvOp.setSelected(true);
        } else {
            holder.tvOp.setSelected(false);
            holder.tvOp.setText("添加");
        }
        // A new listener is set on each bind, capturing this row's item and holder, so a recycled
        // row acts on the item it was last bound to.
        holder.tvOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's current flag is read on each tap, so repeated taps alternate between
                // protect and unprotect.
                if (item.isSelected()) {
                    holder.tvOp.setSelected(false);
                    holder.tvOp.setText("添加");
                    item.setSelected(false);
                    AppProtectUtils.setProtected(item.getPackageName(), false);
                } else {
                    holder.tvOp.setSelected(true);
                    holder.tvOp.setText("移除");
                    item.setSelected(true);
                    AppProtectUtils.setProtected(item.getPackageName(), true);
                }
            }
        });
    }


    public void updateItems(List<AppItem> list) {
        // A null list is ignored and the old rows stay; an empty list clears them.
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppProtectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_size)
        TextView tvSize;
        @BindView(R.id.tv_op)
        TextView tvOp;

        public AppProtectViewHolder(View itemView) {
            super(itemView);
            // Looks up the matching binding for this holder, which fills the four view fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
