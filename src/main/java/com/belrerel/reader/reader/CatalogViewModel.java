/*
 * Fetches a book's chapter list as raw JSON from the book service and parses it into ChapterItem
 * objects. The request runs on the scheduler from SchedulerProvider.io(), and the chapters are
 * published through a LiveData that the activity observes. Success and failure both end in
 * postValue, which may be called from any thread. On error it posts null, so observers see a
 * failed load.
 */
package com.belrerel.reader.reader;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import unnamed.BookJsonParser;
import unnamed.ChapterItem;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

public class CatalogViewModel extends ViewModel {
    /**
     * Holds the latest chapter list; null or an empty list means nothing was loaded.
     */
    private MutableLiveData<List<ChapterItem>> catalogLiveData = new MutableLiveData<>();

    public MutableLiveData<List<ChapterItem>> getCatalogLiveData() {
        return catalogLiveData;
    }

    /**
     * Each call starts an independent request whose Disposable is never stored. Overlapping calls
     * therefore each post a result, and the last one to finish is what observers keep.
     */
    public void loadCatalog(String bookId) {
        ApiServiceProvider.getBookService()
                .getBookChapters(bookId)
                .map(new Function<String, BookApiResponse<List<ChapterItem>>>() {
                    @Override
                    public BookApiResponse<List<ChapterItem>> apply(String json) throws Exception {
                        return BookJsonParser.parseBookChapters(json);
                    }
                })
                .subscribeOn(SchedulerProvider.io())
                .subscribe(new Observer<BookApiResponse<List<ChapterItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BookApiResponse<List<ChapterItem>> listApiResponse) {
                        handleResult(listApiResponse);
                    }

                    // Posts the parsed data unchanged, so a response whose data is null reaches
                    // the activity the same way as an error.
                    private void handleResult(BookApiResponse<List<ChapterItem>> listApiResponse) {
                        CatalogViewModel.this.catalogLiveData.postValue(listApiResponse.getData());
                    }

                    // A failed request or parse also reaches the activity as a failed load.
                    @Override
                    public void onError(Throwable e) {
                        CatalogViewModel.this.catalogLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
