/*
 * Drives a grouped list of book categories, with one group per CategoryItem and fixed layouts for
 * its header, child rows and footer. The item's type picks the content. Types 1, 3 and 4 list
 * their books as child rows, and type 2 fills the group body with a horizontal book list. Type 3
 * also fills the body with a horizontal ad list, and types 1 and 4 show the more link in the
 * header. Every group and child lookup indexes into the single categories list that setCategories
 * fills.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.books.adapter.BookRecAdapter;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class BookCategoryAdapter extends BaseGroupAdapter {
  private List<CategoryItem> categories = new ArrayList<>();

  public BookCategoryAdapter(Context context) {
    super(context);
  }

  /**
   * Fills a child row from one book; a progress of 1 shows the finished label and any other value
   * shows the serial label.
   */
  private void bindBook(BaseViewHolder holder, BookInfo book) {
    ImageView cover = (ImageView) holder.findView(R.id.iv_book_cover);
    SafeImageLoader.getInstance().load(context, book.getCover(), cover);

    holder.setText(R.id.tv_name, book.getName())
        .setText(R.id.tv_state, book.getProgress() == 1 ? "完结" : "连载")
        .setText(R.id.tv_book_first_category, book.getFirstCategory())
        .setText(R.id.tv_book_second_category, book.getSecondCategory())
        .setText(R.id.tv_book_count, book.getWordCount())
        .setText(R.id.tv_book_desc, book.getDesc());
  }

  @Override
  public int getChildCount(int groupPosition) {
    // Only types 1, 3 and 4 contribute child rows, and a null book list counts as none.
    CategoryItem c = categories.get(groupPosition);
    int type = c.getType();
    if (type == 1 || type == 3 || type == 4) {
      List<BookInfo> books = c.getBooks();
      return books == null ? 0 : books.size();
    }
    return 0;
  }

  /**
   * Returns the live backing list, not a copy, so changes made through it skip
   * notifyDataSetChanged.
   */
  public List<CategoryItem> getCategories() {
    return categories;
  }

  public void setCategories(List<CategoryItem> categories) {
    // Null or empty input is ignored and the current categories stay shown.
    if (categories == null || categories.isEmpty())
      return;
    // Copies into the adapter's own list rather than keeping the caller's reference.
    this.categories.clear();
    this.categories.addAll(categories);
    notifyDataSetChanged();
  }

  @Override
  public void bindGroupHeader(BaseViewHolder holder, int groupPosition) {
    CategoryItem c = categories.get(groupPosition);
    holder.setText(R.id.tv_cate_name, c.getTitle());

    int type = c.getType();
    if (type == 1 || type == 4) {
      // 更多
      holder.setVisible(R.id.ll_more, true);
    } else {
      holder.setVisible(R.id.ll_more, false);
    }
  }

  @Override
  public void bindChild(BaseViewHolder holder, int groupPosition, int childPosition) {
    CategoryItem c = categories.get(groupPosition);
    // Child positions index straight into the item's book list, so they must stay below the count
    // getChildCount returned for this group.
    BookInfo book = c.getBooks().get(childPosition);
    bindBook(holder, book);
  }

  @Override
  public int getGroupCount() {
    return categories.size();
  }

  @Override
  public void bindGroupBody(BaseViewHolder holder, int groupPosition) {
    CategoryItem c = categories.get(groupPosition);
    RecyclerView bookRec = (RecyclerView) holder.findView(R.id.rv_book_list);
    RecyclerView adRec = (RecyclerView) holder.findView(R.id.rv_ad_list);

    // Both inner lists get a fresh horizontal layout manager on every bind. Nested scrolling is
    // turned off so they do not take part in the outer list's nested scrolling.
    bookRec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    bookRec.setNestedScrollingEnabled(false);
    adRec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    adRec.setNestedScrollingEnabled(false);

    int type = c.getType();
    if (type == 2) { //书籍推荐
      adRec.setVisibility(View.GONE);
      bookRec.setVisibility(View.VISIBLE);
      List<BookInfo> books = c.getBooks();
      // A new BookRecAdapter is created on each bind and given the item's books.
      BookRecAdapter bookAdapter = new BookRecAdapter(context);
      bookRec.setAdapter(bookAdapter);

      bookAdapter.setBooks(books);
    }

    if (type == 3) { //广告推荐
      adRec.setVisibility(View.VISIBLE);
      bookRec.setVisibility(View.GONE);
      // Final so the click listener below can read it; a null list leaves the ad list visible with
      // no adapter attached.
      final List<AdInfo> ads = c.getAds();
      if (ads != null) {
        CommonAdapter<AdInfo> adapter = new CommonAdapter<AdInfo>(context,
                                                                  R.layout.app_books_item_book_ad,
                                                                  ads) {
          @Override
          protected void convert(CommonViewHolder holder, AdInfo data, int position) {
            ImageView iconView = holder.findView(R.id.iv_icon);

            // this.context here is the CommonAdapter's own context field, not this adapter's.
            SafeImageLoader.getInstance()
                           .load(this.context, data.getIconUrl(), iconView);

            // Each AdInfo is reported only on its first binding; setting closable marks it as
            // already shown.
            if (!data.isClosable()) {
              data.setClosable(true);
              AdReporter.reportShow(data, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
            }
          }
        };
        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
            AdInfo ad = ads.get(pos);
            // The outer class is named explicitly to reach this adapter's context from inside the
            // listener.
            AdDisplayer.show(BookCategoryAdapter.this.context, ad, AdPosition.BOOK_GOOD_3);
          }

          @Override
          public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
            // Long presses are not consumed.
            return false;
          }
        });

        adRec.setAdapter(adapter);
      }
    }
  }

  @Override
  public boolean hasHeader(int groupPosition) {
    // Every group gets a header and a footer.
    return true;
  }

  @Override
  public boolean hasFooter(int groupPosition) {
    return true;
  }

  @Override
  public int getHeaderLayout(int groupPosition) {
    return R.layout.app_books_item_cate_header;
  }

  @Override
  public int getFooterLayout(int groupPosition) {
    return R.layout.app_books_item_cate_foot;
  }

  @Override
  public int getChildLayout(int groupPosition) {
    return R.layout.app_books_item_book_info;
  }

}
