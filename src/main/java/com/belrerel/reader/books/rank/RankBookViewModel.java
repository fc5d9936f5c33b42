/*
 * Fetches one page of books for BookRankActivity and publishes it through a LiveData that the
 * activity observes. Each loadBooks call starts a new request. The response string is parsed on
 * the io scheduler and delivered on the main scheduler. From there the page's data is posted to
 * books.
 */
package com.belrerel.reader.books.rank;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import android.arch.lifecycle.ViewModel;
import unnamed.BookJsonParser;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import android.arch.lifecycle.MutableLiveData;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

public class RankBookViewModel extends ViewModel {

  /**
   * Holds only the most recent page, not the accumulated list; the activity does the appending and
   * ranking.
   */
  private MutableLiveData<List<BookInfo>> books;

  public RankBookViewModel() {
    books = new MutableLiveData<>();
  }

  public MutableLiveData<List<BookInfo>> getBooks() {
    return books;
  }

  public void loadBooks(int page) {
    // The third argument is 1 here and 5 in OverBookViewModel, and that is the only difference
    // between the two requests.
    ApiServiceProvider.getBookService().getBookList(null, null, 1, page)
        .map(new Function<String, BookApiResponse<List<BookInfo>>>() {
      @Override public BookApiResponse<List<BookInfo>> apply(String s) throws Exception {
        return BookJsonParser.parseBookList(s);
      }
        }).subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main())
        .subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(BookApiResponse<List<BookInfo>> response) {
            // postValue hands the value to the main thread, and if several values are posted
            // before it runs, observers see only the last. getData may return null, and the
            // activity treats that like an empty page.
            books.postValue(response.getData());
          }

          // A failure posts null, which showBooks takes as an empty page, so the activity's page
          // stays the same.
          @Override public void onError(Throwable e) {
            books.postValue(null);
          }

          @Override public void onComplete() {

          }
        });
  }

}
