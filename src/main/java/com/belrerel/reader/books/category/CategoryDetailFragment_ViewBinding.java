/*
 * Fills the fragment's refresh layout and grid fields from its root view by id, throwing if either
 * is missing; unbind nulls both and the target, so a second unbind throws IllegalStateException.
 */
package com.belrerel.reader.books.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryDetailFragment_ViewBinding implements Unbinder {
  private CategoryDetailFragment target;

  public CategoryDetailFragment_ViewBinding(CategoryDetailFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvCateList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvCateList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind detectable.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvCateList = null;
  }
}
