/*
 * Loads the book recommendations for the detail screen and exposes them as LiveData.
 * fetchRecommendations calls the book service, parses the JSON reply on the io scheduler and posts
 * the parsed list into recommendations, which observers such as BookInfoActivity receive on the
 * main thread.
 */
package com.belrerel.reader.books;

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

public class BookInfoRecViewModel extends ViewModel {

    /**
     * Has no value until a fetch delivers one, after which it holds the latest list.
     */
    private MutableLiveData<List<BookInfo>> recommendations = new MutableLiveData<>();

    public MutableLiveData<List<BookInfo>> getRecommendations() {
        return recommendations;
    }

    public void fetchRecommendations() {
        // The raw JSON string is parsed into an BookApiResponse before it reaches the subscriber.
        ApiServiceProvider.getBookService().getRecommendList(null, 4)
                .map(new Function<String, BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public BookApiResponse<List<BookInfo>> apply(String json) throws Exception {
                        // Parsing runs on the io scheduler because of subscribeOn, off the main
                        // thread.
                        return BookJsonParser.parseBookList(json);
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookApiResponse<List<BookInfo>> response) {
                        // postValue is needed because onNext runs on a background thread. getData
                        // may be null, which BookInfoActivity's observer ignores.
                        recommendations.postValue(response.getData());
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
