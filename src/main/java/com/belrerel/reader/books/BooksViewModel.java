/*
 * Loads the book home sections for a given sex and exposes them as LiveData. loadBooks requests
 * the index, parses the JSON into categories, and posts either the parsed list or null to
 * booksData, which BooksFragment observes.
 */
package com.belrerel.reader.books;

import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import android.arch.lifecycle.ViewModel;
import unnamed.BookJsonParser;
import unnamed.CategoryItem;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import android.arch.lifecycle.MutableLiveData;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

public class BooksViewModel extends ViewModel {
    private MutableLiveData<List<CategoryItem>> booksData = new MutableLiveData<>();

    public MutableLiveData<List<CategoryItem>> getBooksData() {
        return booksData;
    }

    /**
     * Each call starts its own request, and its result replaces whatever booksData held. The
     * fragment passes 1 or 2 for sex.
     */
    public void loadBooks(int sex) {
        ApiServiceProvider.getBookService().getBookIndex(sex)
                .map(new Function<String, BookApiResponse<List<CategoryItem>>>() {
                    @Override
                    public BookApiResponse<List<CategoryItem>> apply(String json) throws Exception {
                        // Parsing runs before observeOn, so it executes on the scheduler
                        // getBookIndex emits on, not the main thread.
                        return BookJsonParser.parseHomeSections(json);
                    }
                })
                .subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main())
                .subscribe(new Observer<BookApiResponse<List<CategoryItem>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BookApiResponse<List<CategoryItem>> result) {
                        // Posts getData(), which can itself be null or empty; the fragment treats
                        // both like a failure.
                        booksData.postValue(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure posts null instead of keeping the old list,
                        // so the fragment shows its empty state with a retry.
                        booksData.postValue(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
