/*
 * Binds the three views a ChannelCategoryFragment needs from its root view into the fragment's
 * fields and clears them again on unbind. The constructor looks up each view by id and expected
 * type and fails if one is missing. It keeps the fragment so that unbind can null the same three
 * fields.
 */
package com.belrerel.reader.books.category;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class ChannelCategoryFragment_ViewBinding implements Unbinder {
  private ChannelCategoryFragment fragment;

  public ChannelCategoryFragment_ViewBinding(ChannelCategoryFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    fragment.mRvCateList = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCateList'", RecyclerView.class);
    fragment.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChannelCategoryFragment fragment = this.fragment;
    // A second unbind finds the stored reference already null and throws instead of silently
    // clearing the fields again.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mLlContent = null;
    fragment.mRvCateList = null;
    fragment.mVpContainer = null;
  }
}
