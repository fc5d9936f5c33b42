/*
 * Runs keyword searches and a recommended-books request for the search results page and publishes
 * each through its own MutableLiveData. Both requests fetch a string from the book service, parse
 * it with BookJsonParser.parseBookList on the scheduler from SchedulerProvider.io(), and post the
 * parsed data. On error they post null instead, so a failed call still reaches observers.
 */
package com.belrerel.reader.books.search;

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

public class SearchResultViewModel extends ViewModel {
    /**
     * searchResults holds only the latest page; each new search or page replaces it rather than
     * appending, so any accumulation is left to the observer.
     */
    private MutableLiveData<List<BookInfo>> searchResults = new MutableLiveData<>();
    private MutableLiveData<List<BookInfo>> recommendBooks = new MutableLiveData<>();


    public MutableLiveData<List<BookInfo>> getSearchResults(){
        return searchResults;
    }

    /**
     * keyword and page are passed to searchBooks unchanged; empty or null keywords are not
     * filtered here.
     */
    public void search(String keyword , int page){
        ApiServiceProvider.getBookService()
                .searchBooks(keyword,page)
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
                        // postValue is allowed from the io thread; observers get the value later
                        // on the main thread, and only the newer one if two searches finish close
                        // together.
                        searchResults.postValue(listApiResponse.getData());
                    }

                    // A failed request posts null, which observers take as an empty page.
                    @Override
                    public void onError(Throwable e) {
                        searchResults.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public MutableLiveData<List<BookInfo>> getRecommendBooks(){
        return recommendBooks;
    }

    /**
     * Calls getRecommendList with a null first argument and 10, where the search page's
     * recommendation model passes 4 to the same call.
     */
    public void loadRecommendBooks(){
        ApiServiceProvider.getBookService()
                .getRecommendList(null, 10)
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
                        recommendBooks.postValue(listApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure recommendBooks becomes null, replacing any earlier list.
                        recommendBooks.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
