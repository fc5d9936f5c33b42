/*
 * Fills the activity's top bar, indicator and pager fields from its content view and sends clicks
 * on the back control to onViewClicked. The back view is kept in a field so unbind can remove its
 * listener. unbind also nulls the three fields and the target, so calling it twice throws
 * IllegalStateException.
 */
package com.belrerel.reader.books.category;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCategoryActivity_ViewBinding implements Unbinder {
  private BookCategoryActivity target;

  private View backView;

  public BookCategoryActivity_ViewBinding(final BookCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mIndicator'", MagicIndicator.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mIndicator = null;
    target.mVpContainer = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
