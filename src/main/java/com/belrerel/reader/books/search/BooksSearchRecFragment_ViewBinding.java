/*
 * Binds the four annotated view fields of BooksSearchRecFragment from the source view. It routes
 * clicks on ll_cate_change to onViewClicked through a debouncing listener. unbind works only once,
 * nulling the fields and detaching that listener.
 */
package com.belrerel.reader.books.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

import me.gujun.android.taggroup.TagGroup;

public class BooksSearchRecFragment_ViewBinding implements Unbinder {
  private BooksSearchRecFragment target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View view2131689734;

  public BooksSearchRecFragment_ViewBinding(final BooksSearchRecFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent or the view has another type, and names the field in
    // its message.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTagGroup = Utils.findRequiredViewAsType(source, R.id.tag_rec, "field 'mTagGroup'", TagGroup.class);
    target.mLlRec = Utils.findRequiredViewAsType(source, R.id.ll_book_search_rec, "field 'mLlRec'", LinearLayout.class);
    target.mRvBooks = Utils.findRequiredViewAsType(source, R.id.rv_book_search_rc, "field 'mRvBooks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_cate_change, "method 'onViewClicked'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BooksSearchRecFragment target = this.target;
    // target acts as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mTagGroup = null;
    target.mLlRec = null;
    target.mRvBooks = null;

    view2131689734.setOnClickListener(null);
    view2131689734 = null;
  }
}
