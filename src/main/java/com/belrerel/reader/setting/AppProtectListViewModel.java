package com.belrerel.reader.setting;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.util.List;

import unnamed.AppContext2;
import unnamed.AppItem;
import unnamed.AppListLoader;
import unnamed.Disposable;
import unnamed.Emitter;
import unnamed.EmitterTask;
import unnamed.LiveDataStore;
import unnamed.Observable;
import unnamed.Observer;
import unnamed.SchedulerProvider;

/**
 * Loads installed user apps and exposes them as observable data.
 */
public class AppProtectListViewModel extends AndroidViewModel {
    /**
     * The same store is returned on every call, so observers keep receiving later loads.
     */
    private LiveDataStore<List<AppItem>> items = new LiveDataStore<>();

    public AppProtectListViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveDataStore<List<AppItem>> getItems() {
        return items;
    }

    public void loadAppList() {
        // Results are observed on the ui scheduler.
        Observable.create(new EmitterTask<List<AppItem>>() {
            @Override
            public void subscribe(Emitter<List<AppItem>> emitter) throws Exception {
                List<AppItem> list = AppListLoader.getUserApps(AppContext2.getApp());

                // Emits a single list. onComplete is never signalled here.
                emitter.onNext(list);
            }
        }).observeOn(SchedulerProvider.ui())
                .subscribe(new Observer<List<AppItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<AppItem> value) {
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
