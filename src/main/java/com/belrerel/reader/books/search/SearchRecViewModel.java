/*
 * Produces the search page's recommendation data: a random set of category tabs and a list of
 * recommended books. Each load method starts an RxJava chain on the scheduler from
 * SchedulerProvider.io() and hands its result to a MutableLiveData through postValue, so the UI
 * gets it on the main thread via the matching getter. The two loads share no state and can run in
 * either order. A failure reaches an empty onError and posts nothing.
 */
package com.belrerel.reader.books.search;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BookApiResponse;
import unnamed.ApiServiceProvider;
import android.arch.lifecycle.ViewModel;
import unnamed.BookJsonParser;
import android.arch.lifecycle.MutableLiveData;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;
import unnamed.TabItem;

/**
 * Supplies the search page's category tabs and a short book list through MutableLiveData fields the
 * UI observes.
 */
public class SearchRecViewModel extends ViewModel {
    /**
     * Both fields start with no value, so observers get nothing until the first successful load
     * posts.
     */
    private MutableLiveData<List<TabItem>> categories = new MutableLiveData<>();
    private MutableLiveData<List<BookInfo>> bookList = new MutableLiveData<>();


    public MutableLiveData<List<TabItem>> getCategories(){
        return categories;
    }

    /**
     * Calls getRecommendList with a null first argument and 4, turns the response string into book
     * data with BookJsonParser.parseBookList in the map step, and posts that data to bookList; on
     * error bookList keeps its last value.
     */
    public void loadBooks(int page,int count){
        ApiServiceProvider.getBookService()
                .getRecommendList(null, 4)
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
                        // postValue may be called from the background thread; if several posts
                        // land before the main thread runs, observers see only the last.
                        bookList.postValue(listApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public MutableLiveData<List<BookInfo>> getBookList(){
        return bookList;
    }



    /**
     * Builds fourteen fixed tabs, shuffles them and posts the first eight, so each call yields a
     * fresh random pick of 8 of the 14 titles.
     */
    public void loadCategories(){
        Observable.create(new ObservableOnSubscribe<List<TabItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TabItem>> emitter) throws Exception {
                // The list is rebuilt inside subscribe, so the work is redone on the subscription
                // scheduler on every call.
                List<TabItem> tagItems = new ArrayList<>();
                TabItem tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("都市");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("武侠");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("灵异");
                tagItems.add(tagItem);


                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("军事");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("古代言情");
                tagItems.add(tagItem);


                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("近代现代");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("现代言情");
                tagItems.add(tagItem);


                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("都市青春");
                tagItems.add(tagItem);


                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("玄幻仙侠");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("悬疑灵异");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("玄幻言情");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("悬疑");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("都市");
                tagItems.add(tagItem);

                tagItem = new TabItem();
                tagItem.setIndex(0);
                tagItem.setTitle("仙侠奇缘");
                tagItems.add(tagItem);

                // emit 8 randomly picked categories
                Collections.shuffle(tagItems);
                // subList returns a view backed by the shuffled list, not a copy; with fewer than
                // 8 entries it would throw, and the error would go to the empty onError. No
                // onComplete follows this single emission.
                emitter.onNext(tagItems.subList(0,8));
            }
        }).subscribeOn(SchedulerProvider.io())
                .subscribe(new Observer<List<TabItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TabItem> tagItems) {
                        // Observers receive this 8-item view on the main thread.
                        categories.postValue(tagItems);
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
