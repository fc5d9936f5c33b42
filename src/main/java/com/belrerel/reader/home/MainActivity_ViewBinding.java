/*
 * Binds MainActivity's drawer, three tab views and red-dot view from the inflated layout with
 * ButterKnife. Clicks on the three tab views go to onViewClicked, which selects a tab by view id.
 * unbind clears the fields and detaches the listeners.
 */
package com.belrerel.reader.home;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The three tab views are kept so unbind can remove their click listeners.
   */
  private View viewTabBookShelf;

  private View viewTabBooks;

  private View viewTabMe;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mDrawMenu = Utils.findRequiredViewAsType(source, R.id.drawerMenu, "field 'mDrawMenu'", DrawerLayout.class);
    // Each tab view is found once and used both for its field and for its click listener; the
    // description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.ll_tab_bookshelf, "field 'mLlTabBookShelf' and method 'onViewClicked'");
    // castView throws if the found view is not of the field's type.
    target.mLlTabBookShelf = Utils.castView(view, R.id.ll_tab_bookshelf, "field 'mLlTabBookShelf'", LinearLayout.class);
    viewTabBookShelf = view;
    // Debouncing ignores clicks that arrive in quick succession across the tab views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_books, "field 'mLlTabBooks' and method 'onViewClicked'");
    target.mLlTabBooks = Utils.castView(view, R.id.ll_tab_books, "field 'mLlTabBooks'", LinearLayout.class);
    viewTabBooks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tab_me, "field 'mRlTabMe' and method 'onViewClicked'");
    target.mRlTabMe = Utils.castView(view, R.id.rl_tab_me, "field 'mRlTabMe'", RelativeLayout.class);
    viewTabMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The red dot is bound as a plain View with no click handler.
    target.mViewNewsRedTip = Utils.findRequiredView(source, R.id.view_red_dot, "field 'mViewNewsRedTip'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawMenu = null;
    target.mLlTabBookShelf = null;
    target.mLlTabBooks = null;
    target.mRlTabMe = null;
    target.mViewNewsRedTip = null;

    // Listeners are removed so the tab views no longer hold references back to the activity.
    viewTabBookShelf.setOnClickListener(null);
    viewTabBookShelf = null;
    viewTabBooks.setOnClickListener(null);
    viewTabBooks = null;
    viewTabMe.setOnClickListener(null);
    viewTabMe = null;
  }
}
