/*
 * Fetches one page of a channel's books as a string, parses it into book data off the main thread
 * and posts it for the fragment to append.
 */
package com.belrerel.reader.books.serialize;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import android.arch.lifecycle.ViewModel;
import unnamed.BookJsonParser;
import android.arch.lifecycle.MutableLiveData;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

/**
 * Exposes one channel's book pages through a single MutableLiveData. Each result replaces the
 * previous value.
 */
public class ChannelSerializeViewModel extends ViewModel {
    private MutableLiveData<List<BookInfo>> books = new MutableLiveData<>();

    public MutableLiveData<List<BookInfo>> getBooks() {
        return books;
    }

    /**
     * channel and page go straight to getBookList along with a null argument and 6. Nothing here
     * tracks the next page, so the caller owns the page counter, and two overlapping calls may
     * post in either order.
     */
    public void loadBooks(int channel, int page) {
        ApiServiceProvider.getBookService()
                .getBookList(channel, null, 6, page)
                .map(new Function<String, BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public BookApiResponse<List<BookInfo>> apply(String s) throws Exception {
                        return BookJsonParser.parseBookList(s);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookApiResponse<List<BookInfo>> listApiResponse) {
                        // If two pages finish before the main thread delivers, postValue keeps
                        // only the newer one, so the fragment sees just that one.
                        books.postValue(listApiResponse.getData());
                    }

                    // A failure posts null, which the fragment's observer takes as an empty page,
                    // so its page does not advance.
                    @Override
                    public void onError(Throwable e) {
                        books.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
