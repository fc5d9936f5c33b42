package com.belrerel.reader.ad;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ad.AdInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdApi;
import unnamed.AdPosition;
import unnamed.ApiResponse;
import android.arch.lifecycle.ViewModel;
import unnamed.ChannelUtil;
import android.arch.lifecycle.MutableLiveData;
import unnamed.NetworkSwitchManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.SchedulerProvider;
import unnamed.AdSwitchListener;

/**
 * Supplies a list of ads to observers through LiveData, choosing between a network fetch and a
 * static cached list according to a network switch. setRequestParams stores the ad position and
 * registers this object with NetworkSwitchManager. Each later onSwitchChanged then either fetches
 * from AdApi on the io scheduler or posts the cached list. onCleared removes the listener.
 */
public class CommonAdViewModel extends ViewModel implements AdSwitchListener {

    protected MutableLiveData<List<AdInfo>> adsLiveData = new MutableLiveData<>();
    /**
     * Static, so every instance shares one list. Nothing in this class adds to it, so posting it
     * posts whatever it holds, which is an empty list by default.
     */
    private static List<AdInfo> cachedAds = new ArrayList<>();
    private AdPosition requestParams;

    public MutableLiveData<List<AdInfo>> getAds() {
        return adsLiveData;
    }

    public void setRequestParams(AdPosition requestParams) {
        this.requestParams = requestParams;
        NetworkSwitchManager.getInstance().addListener(this);
    }

    @Override
    public void onSwitchChanged(boolean on) {
        // A network fetch needs both the switch on and params. Before setRequestParams, even with
        // the switch on the cached list is posted.
        if (on && requestParams != null) {
            fetchAds(requestParams);
        } else {
            adsLiveData.postValue(cachedAds);
        }
    }

    protected void fetchAds(final AdPosition adPosition) {
        // The request runs inside subscribe, so it starts only when subscribed below, and then on
        // the io scheduler.
        Observable<ApiResponse<List<AdInfo>>> observable = Observable.create(new ObservableOnSubscribe<ApiResponse<List<AdInfo>>>() {
            @Override
            public void subscribe(ObservableEmitter<ApiResponse<List<AdInfo>>> emitter) throws Exception {
                ApiResponse<List<AdInfo>> response = AdApi.getInstance().fetchAds(adPosition.getCode(),
                        ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
                emitter.onNext(response);
            }
        });
        // No observeOn is needed, because postValue hands each result to the main thread, where
        // observers receive it.
        observable.subscribeOn(SchedulerProvider.io()).subscribe(new Observer<ApiResponse<List<AdInfo>>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApiResponse<List<AdInfo>> value) {
                // A null response or null data falls back to the cached list, so observers still
                // receive a value.
                if (value != null && value.getData() != null) {
                    adsLiveData.postValue(value.getData());
                } else {
                    adsLiveData.postValue(cachedAds);
                }
            }

            // Fetch errors arrive here and post nothing, so observers keep their last value.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        NetworkSwitchManager.getInstance().removeListener(this);
    }
}
