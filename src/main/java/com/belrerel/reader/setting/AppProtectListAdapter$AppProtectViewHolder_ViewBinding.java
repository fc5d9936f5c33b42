/*
 * Fills the icon, name, description and action views of an AppProtectViewHolder from its row view
 * and nulls them on unbind. A missing or wrongly typed view throws while binding, and unbinding
 * twice throws IllegalStateException.
 */
package com.belrerel.reader.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class AppProtectListAdapter$AppProtectViewHolder_ViewBinding implements Unbinder {
  private AppProtectListAdapter.AppProtectViewHolder target;

  @UiThread
  public AppProtectListAdapter$AppProtectViewHolder_ViewBinding(AppProtectListAdapter.AppProtectViewHolder target,
      View source) {
    this.target = target;

    // These ids must exist in the row layout the adapter inflates.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvOp = Utils.findRequiredViewAsType(source, R.id.tv_op, "field 'tvOp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppProtectListAdapter.AppProtectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvSize = null;
    target.tvOp = null;
  }
}
