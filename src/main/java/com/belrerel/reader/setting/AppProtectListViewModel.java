/*
 * Loads the user's installed apps and publishes them through LiveData for the activity.
 * loadAppList builds an observable that queries AppListLoader when subscribed and delivers the
 * list on the main scheduler, where it is posted into items.
 */
package com.belrerel.reader.setting;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.util.List;

import unnamed.AppContext;
import unnamed.AppItem;
import unnamed.AppListLoader;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.arch.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import io.reactivex.Observer;
import unnamed.SchedulerProvider;

public class AppProtectListViewModel extends AndroidViewModel {
    private MutableLiveData<List<AppItem>> items = new MutableLiveData<>();

    public AppProtectListViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<AppItem>> getItems() {
        return items;
    }

    public void loadAppList() {
        // Only delivery is moved by observeOn, so the query runs on the thread that calls
        // loadAppList.
        Observable.create(new ObservableOnSubscribe<List<AppItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<AppItem>> emitter) throws Exception {
                List<AppItem> list = AppListLoader.getUserApps(AppContext.getApp());

                // One list is emitted per call, and onComplete is not called.
                emitter.onNext(list);
            }
        }).observeOn(SchedulerProvider.main())
                .subscribe(new Observer<List<AppItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppItem> value) {
                        // postValue may be called from any thread; observers receive the latest
                        // value. An exception from the loader goes to onError, which leaves items
                        // unchanged.
                        items.postValue(value);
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
