/*
 * Binds BookShelfFragment's four view fields from the inflated layout with ButterKnife and routes
 * clicks on the search icon to onViewClicked; unbind reverses both.
 */
package com.belrerel.reader.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookShelfFragment_ViewBinding implements Unbinder {
  private BookShelfFragment target;

  /**
   * Kept so unbind can detach the click listener set here.
   */
  private View viewSearch;

  public BookShelfFragment_ViewBinding(final BookShelfFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mIvTopFloat = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvTopFloat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    // Debouncing drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mRefreshLayout = null;
    target.mRvList = null;
    target.mIvTopFloat = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
