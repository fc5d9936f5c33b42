/*
 * Fills AppProtectActivity's view fields from the given root view and wires the back view to
 * onViewClicked, then clears them again on unbind. A missing view or one of the wrong type makes
 * the constructor throw, and unbind may run only once.
 */
package com.belrerel.reader.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppProtectActivity_ViewBinding implements Unbinder {
  private AppProtectActivity target;

  private View backView;

  @UiThread
  public AppProtectActivity_ViewBinding(final AppProtectActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRvAppList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // The back view is kept so unbind can remove its click listener.
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppProtectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mRefreshLayout = null;
    target.mRvAppList = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
