/*
 * Fills ChannelSerializeFragment's refresh layout and list fields from the source view and clears
 * them again on unbind; no click methods are bound, so there are no listeners to remove.
 */
package com.belrerel.reader.books.serialize;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelSerializeFragment_ViewBinding implements Unbinder {
  private ChannelSerializeFragment target;

  public ChannelSerializeFragment_ViewBinding(ChannelSerializeFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelSerializeFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvList = null;
  }
}
