/*
 * Binds the four annotated view fields of BooksSearchResultFragment from the source view; there
 * are no click bindings. unbind nulls the fields and may be called only once.
 */
package com.belrerel.reader.books.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BooksSearchResultFragment_ViewBinding implements Unbinder {
  private BooksSearchResultFragment target;

  public BooksSearchResultFragment_ViewBinding(BooksSearchResultFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type, citing the
    // field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvResultList = Utils.findRequiredViewAsType(source, R.id.rv_book_search_result_list, "field 'mRvResultList'", RecyclerView.class);
    target.mLlRec = Utils.findRequiredViewAsType(source, R.id.ll_rec, "field 'mLlRec'", LinearLayout.class);
    target.mRvResultRec = Utils.findRequiredViewAsType(source, R.id.rv_book_search_result_rec, "field 'mRvResultRec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BooksSearchResultFragment target = this.target;
    // target serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvResultList = null;
    target.mLlRec = null;
    target.mRvResultRec = null;
  }
}
