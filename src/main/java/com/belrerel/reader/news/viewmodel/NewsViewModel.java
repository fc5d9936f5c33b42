/*
 * Loads news entries from NewsRepository on a background scheduler, wraps each one in an AdSlot,
 * and hands the result to the UI through two LiveData streams: newsLiveData for the first page and
 * moreLiveData for later pages. A shared page counter links the two calls: loadNews resets it,
 * while loadMore reads and advances it. Any exception while loading becomes an empty list, so
 * observers see a failure and an absence of data the same way.
 */
package com.belrerel.reader.news.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEntry;
import unnamed.AdSlot;
import unnamed.Defaults;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.arch.lifecycle.MutableLiveData;
import unnamed.NewsRepository;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

public class NewsViewModel extends AndroidViewModel {

    /**
     * A single static list, posted on every error by any instance.
     */
    private static final List<AdSlot> emptyList = new ArrayList<>();

    public NewsViewModel(Application application) {
        super(application);
    }

    /**
     * The next page loadMore will request; page 1 is always loaded by loadNews, so the counter
     * starts at 2.
     */
    private int page = 2;

    private MutableLiveData<List<AdSlot>> newsLiveData = new MutableLiveData<>();

    /**
     * Maps entry height to slot index: heights 1 to 4 give 2 to 5 (height 3 gives 4), and any
     * other height gives 2.
     */
    private AdSlot convertToItem(AdEntry adEntry) {
        AdSlot adSlot = new AdSlot();
        if (adEntry.height == 2) {
            adSlot.setIndex(3);
        } else if (adEntry.height == 1) {
            adSlot.setIndex(2);
        } else if (adEntry.height == 3) {
            adSlot.setIndex(4);
        } else if (adEntry.height == 4) {
            adSlot.setIndex(5);
        } else {
            adSlot.setIndex(2);
        }
        adSlot.setAdItem(adEntry);
        return adSlot;
    }

    public MutableLiveData<List<AdSlot>> getNewsLiveData() {
        return newsLiveData;
    }

    /**
     * Fetching and conversion run on SchedulerProvider.io() through subscribeOn; with no
     * observeOn, the observer callbacks run on that same thread, which is why postValue is used to
     * reach the observers.
     */
    public void loadNews(final boolean isRefresh) {
        Observable.create(new ObservableOnSubscribe<List<AdSlot>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdSlot>> emitter) throws Exception {
                List<AdSlot> items = new ArrayList<>();
                List<AdEntry> list = NewsRepository.getNews(isRefresh, true, Defaults.emptyText, 1);
                // Reset after each fetch that returns without throwing, even an empty one, so a
                // refresh restarts paging at page 2.
                page = 2;
                for (int i = 0; list != null && i < list.size(); i++) {
                    AdEntry adEntry = list.get(i);
                    AdSlot adItem = convertToItem(adEntry);
                    items.add(adItem);
                }
                emitter.onNext(items);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new Observer<List<AdSlot>>() {

            public void postNewsList(List<AdSlot> list) {
                getNewsLiveData().postValue(list);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AdSlot> slots) {
                postNewsList(slots);
            }

            @Override
            public void onError(Throwable e) {
                // An error yields an empty list, which the fragment shows as its retry message.
                getNewsLiveData().postValue(emptyList);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<List<AdSlot>> getMoreLiveData() {
        return moreLiveData;
    }

    private MutableLiveData<List<AdSlot>> moreLiveData = new MutableLiveData<>();

    public void loadMore() {
        Observable.create(new ObservableOnSubscribe<List<AdSlot>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AdSlot>> emitter) throws Exception {
                List<AdSlot> items = new ArrayList<>();
                List<AdEntry> list = NewsRepository.getNews(false, true, Defaults.emptyText, page);
                for (int i = 0; list != null && i < list.size(); i++) {
                    AdEntry adEntry = list.get(i);
                    AdSlot adItem = convertToItem(adEntry);
                    items.add(adItem);
                }
                // The counter only moves on a non-empty page: page 2 returning 10 entries sets
                // page to 3, while an empty or failed load requests the same page again next time.
                if (items.size() > 0) {
                    page++;
                }
                emitter.onNext(items);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new Observer<List<AdSlot>>() {

            public void postMoreList(List<AdSlot> list) {
                getMoreLiveData().postValue(list);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<AdSlot> slots) {
                postMoreList(slots);
            }

            @Override
            public void onError(Throwable e) {
                getMoreLiveData().postValue(emptyList);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
