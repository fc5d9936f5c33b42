/*
 * Holds the app-wide ad switch, derived from remote config entries fetched for the current channel
 * and app version, and pushes it to AdSwitchListener objects and to SplashConfig's ad source. A
 * fetch runs on checkSwitch on an RxJava io thread and is repeated whenever the network changes to
 * WIFI outside the splash screen. The singleton registers its network observer on creation, so
 * getInstance must be called before network changes are followed. During fetches the switch only
 * moves from off to on; reset is the way back to off.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.reader.splash.SplashActivity;
import com.syezon.android.base.netstatus.NetStateReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class NetworkSwitchManager {

    private static volatile NetworkSwitchManager instance;

    private NetStateListener netStateListener;
    /**
     * Static, so the list is kept at class level rather than per instance; reset empties it.
     */
    private static List<AdSwitchListener> listeners = new ArrayList<AdSwitchListener>();
    /**
     * Sticky flag: handleResult sets it to true when a matching config switches on but never back
     * to false, so a later fetch that reads off keeps it on until reset.
     */
    private boolean switchEnabled;

    private NetworkSwitchManager() {
        netStateListener = new NetStateListener();
        // Registering here means the first getInstance call is what starts network-change
        // callbacks.
        NetStateReceiver.registerObserver(netStateListener);
    }

    /**
     * Double-checked locking on the volatile field builds at most one instance.
     */
    public static NetworkSwitchManager getInstance() {
        if (instance == null) {
            synchronized (NetworkSwitchManager.class) {
                if (instance == null) {
                    instance = new NetworkSwitchManager();
                }
            }
        }
        return instance;
    }

    private void notifyListeners(boolean on) {
        // Size is read once before the loop, and null entries are skipped.
        if (listeners.isEmpty()) return;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            AdSwitchListener listener = listeners.get(i);
            if (listener != null) {
                listener.onSwitchChanged(on);
            }
        }
    }

    public void addListener(AdSwitchListener listener) {
        // A listener already present (by equals) is ignored, and a newly added one is told the
        // current switch state at once, so it does not wait for the next fetch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onSwitchChanged(switchEnabled);
        }
    }

    /**
     * 重置开关标志
     */
    public void reset() {
        // Clears the sticky flag and every listener; SplashConfig's ad source is not touched, so
        // it keeps the value from the last fetch until the next one.
        switchEnabled = false;
        listeners.clear();
    }

    public void removeListener(AdSwitchListener listener) {
        // A listener not in the list is ignored; removal matches by equals, like the duplicate
        // check in addListener.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void checkSwitch() {
        // The fetch runs synchronously inside subscribe on an io-scheduler thread; with no
        // observeOn, handleResult, the SplashConfig update and listener callbacks all run on that
        // io thread too.
        Observable.create(new ObservableOnSubscribe<ApiResponse<List<ConfigItem>>>() {
            @Override
            public void subscribe(ObservableEmitter<ApiResponse<List<ConfigItem>>> emitter) throws Exception {
                // If fetchConfigs throws, the exception reaches onError, which ignores it, so the
                // flag and listeners stay unchanged.
                ApiResponse<List<ConfigItem>> response = AdApi.getInstance().fetchConfigs(ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
                emitter.onNext(response);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse<List<ConfigItem>>>() {

                    public void handleResult(ApiResponse<List<ConfigItem>> response) {
                        // Both stay false unless a config entry for the current channel is found.
                        boolean switchOn = false;
                        boolean GDT = false;
                        if (response != null && response.getData() != null) {
                            List<ConfigItem> list = response.getData();
                            // The first entry whose channel equals ChannelUtil.getChannel()
                            // decides; the break makes later entries for the same channel
                            // irrelevant.
                            for (int i = 0; list != null && i < list.size(); i++) {
                                ConfigItem config = list.get(i);
                                int version = config.getVersion();
                                Properties properties = config.getProperties();
                                String channel = ChannelUtil.getChannel();
                                if (config.getChannel().equals(channel)) {
                                    int gdtValue = 0;
                                    try {
                                        // GDT defaults to "0" when absent, and a non-numeric value
                                        // also leaves 0; only exactly 1 enables it.
                                        gdtValue = Integer.parseInt(properties.getProperty("GDT", "0"));
                                    } catch (Exception ignored) {
                                    }
                                    GDT = gdtValue == 1;
                                    // a config for a newer version than the installed one always switches on
                                    if (version > AppUtils.getAppVersionCode()) {
                                        switchOn = true;
                                    } else {
                                        int switchValue = 0;
                                        try {
                                            // SWITCH defaults to "1", so an entry without it
                                            // switches on, while a non-numeric value leaves 0 and
                                            // switches off. Example: a version equal to the
                                            // installed code with SWITCH "0" gives switchOn false.
                                            switchValue = Integer.parseInt(properties.getProperty("SWITCH", "1"));
                                        } catch (Exception ignored) {
                                        }
                                        switchOn = switchValue == 1;
                                    }
                                    break;
                                }
                            }
                        }

                        // Only an on result changes the flag; an off result leaves an earlier true
                        // in place.
                        if (switchOn) {
                            switchEnabled = true;
                        }
                        // 0: switched off, 1: switched on, 2: switched on with GDT
                        if (switchEnabled) {
                            // GDT only matters while the switch is on; with the switch off the
                            // source is 0 whatever GDT says.
                            if (GDT) {
                                SplashConfig.setAdSource(2);
                            } else {
                                SplashConfig.setAdSource(1);
                            }
                        } else {
                            SplashConfig.setAdSource(0);
                        }
                        // Listeners receive the sticky flag, not this fetch's switchOn, so after
                        // an earlier on they keep getting true.
                        notifyListeners(switchEnabled);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiResponse<List<ConfigItem>> response) {
                        handleResult(response);
                    }

                    // Errors are swallowed, so a failed fetch changes neither the flag,
                    // SplashConfig nor listeners.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    class NetStateListener extends NetChangeObserver {
        private NetStateListener() {
        }

        @Override
        public void onNetChanged(NetworkUtil.NetType networkState) {
            super.onNetChanged(networkState);
            // Only a change to WIFI triggers a check; other network types and an empty activity
            // stack do nothing.
            if (networkState == NetworkUtil.NetType.WIFI) {
                Activity activity = ActivityStack.currentActivity();
                if (activity == null) return;
                // Skips while SplashActivity is the current activity; the comparison is by exact
                // class, so a subclass of SplashActivity still triggers the check.
                if (activity.getClass() != SplashActivity.class) {
                    checkSwitch();
                }
            }
        }
    }

}
