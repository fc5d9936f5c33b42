/*
 * Binds the seven view fields of a book row holder to the views with matching ids in the inflated
 * row, and clears them again. The constructor looks up each view as a required view of the stated
 * type. unbind nulls every field and its own target reference, so a second unbind throws
 * IllegalStateException instead of silently repeating.
 */
package com.belrerel.reader.books.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class BookAdapter$BookItemViewHolder_ViewBinding implements Unbinder {
  private BookAdapter.BookItemViewHolder target;

  public BookAdapter$BookItemViewHolder_ViewBinding(BookAdapter.BookItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source; the quoted field name goes into the
    // error message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.firstCate = Utils.findRequiredViewAsType(source, R.id.tv_book_first_category, "field 'firstCate'", TextView.class);
    target.secondCate = Utils.findRequiredViewAsType(source, R.id.tv_book_second_category, "field 'secondCate'", TextView.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvWordCount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_book_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    BookAdapter.BookItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvState = null;
    target.firstCate = null;
    target.secondCate = null;
    target.tvWordCount = null;
    target.tvDesc = null;
  }
}
