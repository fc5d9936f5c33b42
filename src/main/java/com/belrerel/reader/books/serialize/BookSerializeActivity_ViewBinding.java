/*
 * Binds BookSerializeActivity's top bar, pager and indicator fields from the source view and
 * routes clicks on the back view to onViewClicked. unbind clears those three fields and the back
 * listener, and throws if it is called a second time.
 */
package com.belrerel.reader.books.serialize;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookSerializeActivity_ViewBinding implements Unbinder {
  private BookSerializeActivity target;

  private View backView;

  public BookSerializeActivity_ViewBinding(final BookSerializeActivity target, View source) {
    this.target = target;

    View view;
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mVpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mIndicator'", MagicIndicator.class);
    // The back view is kept in backView only so that unbind can remove its listener; the activity
    // has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BookSerializeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than on a cleared listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mVpContainer = null;
    target.mIndicator = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
