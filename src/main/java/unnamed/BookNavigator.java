/*
 * Opens a book's screens, either the detail page or the reading page, by passing the context and
 * book to that activity's static start.
 */
package unnamed;

import android.content.Context;

import com.belrerel.reader.books.BookInfoActivity;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.ReadActivity;

public class BookNavigator {

  /**
   * 打开书本信息
   */
  public static void openBookInfo(Context context, BookInfo book) {
    BookInfoActivity.start(context, book);
  }

  /**
   * 打开阅读页
   */
  public static void openReader(Context context, BookInfo book) {
    ReadActivity.start(context, book);
  }

}
