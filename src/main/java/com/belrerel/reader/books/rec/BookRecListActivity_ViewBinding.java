/*
 * Binds the annotated view fields of BookRecListActivity to views found under the source view. It
 * routes clicks on ll_back to onViewClicked through a debouncing listener. unbind reverses this
 * exactly once, nulling each field and removing the click listener.
 */
package com.belrerel.reader.books.rec;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookRecListActivity_ViewBinding implements Unbinder {
  private BookRecListActivity target;

  /**
   * Kept so unbind can remove the click listener installed in the constructor.
   */
  private View view2131689683;

  public BookRecListActivity_ViewBinding(final BookRecListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookRecListActivity target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mTvTitle = null;
    target.mRefreshLayout = null;
    target.mRvList = null;

    view2131689683.setOnClickListener(null);
    view2131689683 = null;
  }
}
