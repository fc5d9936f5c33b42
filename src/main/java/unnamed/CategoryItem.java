/*
 * Plain holder for one category group: a type number, a title, and lists of books and ads.
 * BookCategoryAdapter reads the type to decide which lists it shows. Both lists are stored by
 * reference, and either may be null.
 */
package unnamed;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

public class CategoryItem {
  private int type;
  private String title;
  private List<BookInfo> books;
  private List<AdInfo> ads;

  public String getTitle() {
    return title;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setBooks(List<BookInfo> books) {
    this.books = books;
  }

  public List<BookInfo> getBooks() {
    return books;
  }

  public void setAds(List<AdInfo> ads) {
    this.ads = ads;
  }

  public int getType() {
    return type;
  }

  public List<AdInfo> getAds() {
    return ads;
  }
}
