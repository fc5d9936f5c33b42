/*
 * Holds the recommended book list as LiveData and fills it from the book service. loadBooks
 * requests the recommend list, parses the returned JSON string into a BookApiResponse on the io
 * scheduler, and posts the response data to the LiveData that BookRecListActivity observes. On any
 * error it posts null instead.
 */
package com.belrerel.reader.books.rec;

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

public class RecBookViewModel extends ViewModel {
    private MutableLiveData<List<BookInfo>> books = new MutableLiveData<>();

    public MutableLiveData<List<BookInfo>> getBooks() {
        return books;
    }

    public void loadBooks(int page) {
        // The request is made with a null first argument and 10, and the returned string is mapped
        // through BookJsonParser before it reaches the observer.
        ApiServiceProvider.getBookService().getRecommendList(null, 10).map(new Function<String, BookApiResponse<List<BookInfo>>>() {
            @Override
            public BookApiResponse<List<BookInfo>> apply(String s) throws Exception {
                return BookJsonParser.parseBookList(s);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            public void onBooksLoaded(BookApiResponse<List<BookInfo>> data) {
                books.postValue(data.getData());
            }

            @Override
            public void onNext(BookApiResponse<List<BookInfo>> response) {
                onBooksLoaded(response);
            }

            @Override
            public void onError(Throwable throwable) {
                // Null marks a failure; the activity treats it like an empty list and shows a
                // retry status.
                books.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
