package com.belrerel.reader.books.search;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.ApiServiceProvider;
import unnamed.BaseViewModel;
import unnamed.BookJsonParser;
import unnamed.LiveDataStore;
import unnamed.Disposable;
import unnamed.Function;
import unnamed.Observer;
import unnamed.SchedulerProvider;

/**
 * Holds search results and recommended books for the result page. Both are posted from the io
 * thread.
 */
public class SearchResultViewModel extends BaseViewModel {
    private LiveDataStore<List<BookInfo>> searchResults = new LiveDataStore<>();
    private LiveDataStore<List<BookInfo>> recommendBooks = new LiveDataStore<>();


    public LiveDataStore<List<BookInfo>> getSearchResults(){
        return searchResults;
    }

    /**
     * Each call replaces searchResults with only that page's items. Nothing is accumulated across
     * pages here.
     */
    public void search(String keyword , int page){
        ApiServiceProvider.getBookService()
                .searchBooks(keyword,page)
                .map(new Function<String, ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public ApiResponse2<List<BookInfo>> apply(String s) throws Exception {
                        return BookJsonParser.parseBookList(s);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new Observer<ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse2<List<BookInfo>> listApiResponse2) {
                        searchResults.postValue(listApiResponse2.getData());
                    }

                    // If the request fails, nothing is posted, so observers keep the previous
                    // results and do not get an empty list.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public LiveDataStore<List<BookInfo>> getRecommendBooks(){
        return recommendBooks;
    }

    /**
     * Always requests 10 books with a null first argument and no page.
     */
    public void loadRecommendBooks(){
        ApiServiceProvider.getBookService()
                .fetchBooks(null,10)
                .map(new Function<String, ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public ApiResponse2<List<BookInfo>> apply(String s) throws Exception {
                        return BookJsonParser.parseBookList(s);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new Observer<ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse2<List<BookInfo>> listApiResponse2) {
                        recommendBooks.postValue(listApiResponse2.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
