/*
 * Connects BookOverActivity to its layout. The constructor looks up the three bound views and the
 * back button, and unbind releases them. The required-view lookups fail when a view is missing or
 * has the wrong type, and the failure message names the field or method. unbind can run only once,
 * because a second call finds target already null and throws.
 */
package com.belrerel.reader.books.over;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookOverActivity_ViewBinding implements Unbinder {
  private BookOverActivity target;

  /**
   * Kept so that unbind can remove the click listener the constructor installed.
   */
  private View backView;

  public BookOverActivity_ViewBinding(final BookOverActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookOverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mRefreshLayout = null;
    target.mRvList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
