/*
 * Connects BookInfoActivity's annotated fields and click handler to the views of its layout, in
 * the form ButterKnife generates. The constructor looks up each required view in source by id and
 * assigns it to the matching field. It then attaches a debouncing click listener to four views,
 * all routed to onViewClicked, and keeps those four views so unbind can detach them. unbind clears
 * the fields and the listeners and may run only once.
 */
package com.belrerel.reader.books;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.reader.R;
import com.belrerel.reader.view.ExpandableTextView;

public class BookInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BookInfoActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewRead;

  private View viewCatalog;

  private View viewAddBookshelf;

  public BookInfoActivity_ViewBinding(final BookInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws. The description string names the field in
    // that error.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mTvNavName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNavName'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvCover'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_book_state, "field 'mTvState'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvCate = Utils.findRequiredViewAsType(source, R.id.tv_book_category, "field 'mTvCate'", TextView.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_book_word_count, "field 'mTvWordCount'", TextView.class);
    target.mTvDecs = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'mTvDecs'", ExpandableTextView.class);
    target.mTvIndexCount = Utils.findRequiredViewAsType(source, R.id.tv_book_index_count, "field 'mTvIndexCount'", TextView.class);
    target.mTvIndexState = Utils.findRequiredViewAsType(source, R.id.tv_book_index_state, "field 'mTvIndexState'", TextView.class);
    target.mRvRecList = Utils.findRequiredViewAsType(source, R.id.rv_book_info_rc, "field 'mRvRecList'", RecyclerView.class);
    target.mIvTopFloat = Utils.findRequiredViewAsType(source, R.id.iv_top_float, "field 'mIvTopFloat'", ImageView.class);
    target.mRlListAd = Utils.findRequiredViewAsType(source, R.id.rl_list_ad, "field 'mRlListAd'", RelativeLayout.class);
    target.mIvListAd = Utils.findRequiredViewAsType(source, R.id.iv_book_ad, "field 'mIvListAd'", ImageView.class);
    target.mAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mAdTitle'", TextView.class);
    target.mAdDes = Utils.findRequiredViewAsType(source, R.id.tv_ad_desc, "field 'mAdDes'", TextView.class);
    target.mTvBtn = Utils.findRequiredViewAsType(source, R.id.tv_ad_btn, "field 'mTvBtn'", TextView.class);
    target.mTvAddBookShelf = Utils.findRequiredViewAsType(source, R.id.tv_add_bookshelf, "field 'mTvAddBookShelf'", TextView.class);
    // view is reused as a scratch variable for each click target in turn.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read, "method 'onViewClicked'");
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_catalog, "method 'onViewClicked'");
    viewCatalog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_bookshelf, "method 'onViewClicked'");
    viewAddBookshelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BookInfoActivity target = this.target;
    // A second unbind throws. target is copied to a local so the field can be cleared before the
    // views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views of the layout that is being torn down.
    target.mRlTop = null;
    target.mTvNavName = null;
    target.mIvCover = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mTvAuthor = null;
    target.mTvCate = null;
    target.mTvWordCount = null;
    target.mTvDecs = null;
    target.mTvIndexCount = null;
    target.mTvIndexState = null;
    target.mRvRecList = null;
    target.mIvTopFloat = null;
    target.mRlListAd = null;
    target.mIvListAd = null;
    target.mAdTitle = null;
    target.mAdDes = null;
    target.mTvBtn = null;
    target.mTvAddBookShelf = null;

    // The listeners capture target, so they are removed before the references are dropped.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewCatalog.setOnClickListener(null);
    viewCatalog = null;
    viewAddBookshelf.setOnClickListener(null);
    viewAddBookshelf = null;
  }
}
