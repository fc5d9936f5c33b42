/*
 * Fetches one page of books for a channel and category and publishes the result through a LiveData
 * that the fragment observes. loadBooks requests the raw response text, parses it with
 * BookJsonParser and posts the parsed list's data. A failure posts null, so observers get either
 * the parsed data or null for each request.
 */
package com.belrerel.reader.books.category;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import unnamed.BookJsonParser;
import io.reactivex.schedulers.Schedulers;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 分类详情子界面的数据
 */

public class CategoryDetailViewModel extends ViewModel {

    private MutableLiveData<List<BookInfo>> booksLiveData = new MutableLiveData<>();

    public MutableLiveData<List<BookInfo>> getBooksLiveData() {
        return booksLiveData;
    }

    public void loadBooks(int channel,String category,int page) {
        ApiServiceProvider.getBookService()
                .getBookList(channel,category,7,page)
                .map(new Function<String, BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public BookApiResponse<List<BookInfo>> apply(String s) throws Exception {
                        return BookJsonParser.parseBookList(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookApiResponse<List<BookInfo>> apiResponse) {
                        booksLiveData.postValue(apiResponse.getData());
                    }
                    @Override
                    public void onError(Throwable e) {
                        booksLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
