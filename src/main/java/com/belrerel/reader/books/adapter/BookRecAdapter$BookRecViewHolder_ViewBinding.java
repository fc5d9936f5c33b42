/*
 * Binds the cover image and name fields of a recommended-book row holder to the views with those
 * ids; unbind nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.belrerel.reader.books.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerel.reader.R;

public class BookRecAdapter$BookRecViewHolder_ViewBinding implements Unbinder {
  private BookRecAdapter.BookRecViewHolder target;

  public BookRecAdapter$BookRecViewHolder_ViewBinding(BookRecAdapter.BookRecViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing from the row layout.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BookRecAdapter.BookRecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
  }
}
