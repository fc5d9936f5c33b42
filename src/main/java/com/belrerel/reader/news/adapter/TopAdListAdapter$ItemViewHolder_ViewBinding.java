/*
 * Fills TopAdListAdapter.ItemViewHolder's icon and title fields from an item view, failing with
 * the field name if either id is missing or mistyped, and clears both fields again on unbind.
 */
package com.belrerel.reader.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class TopAdListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TopAdListAdapter.ItemViewHolder target;

  public TopAdListAdapter$ItemViewHolder_ViewBinding(TopAdListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopAdListAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}
