package com.belrerel.reader.books;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.ApiServiceProvider;
import unnamed.BaseViewModel;
import unnamed.BookJsonParser;
import unnamed.CategoryItem;
import unnamed.Disposable;
import unnamed.Function;
import unnamed.LiveDataStore;
import unnamed.Observer;
import unnamed.SchedulerProvider;

/**
 * Fetches the home sections for a sex code and publishes them through booksData.
 */
public class BooksViewModel extends BaseViewModel {
    private LiveDataStore<List<CategoryItem>> booksData = new LiveDataStore<>();

    public LiveDataStore<List<CategoryItem>> getBooksData() {
        return booksData;
    }

    public void loadBooks(int sex) {
        ApiServiceProvider.getBookService().fetchBooks(sex)
                .map(new Function<String, ApiResponse2<List<CategoryItem>>>() {
                    @Override
                    public ApiResponse2<List<CategoryItem>> apply(String json) throws Exception {
                        // Parsing runs before observeOn, so it executes on the scheduler
                        // fetchBooks emits on, not the main thread.
                        return BookJsonParser.parseHomeSections(json);
                    }
                })
                .observeOn(SchedulerProvider.main())
                .subscribe(new Observer<ApiResponse2<List<CategoryItem>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponse2<List<CategoryItem>> result) {
                        // getData() may be null. The fragment shows its empty state for null or
                        // empty lists.
                        booksData.postValue(result.getData());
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
