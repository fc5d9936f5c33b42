/*
 * Remembers ad records per package name and, when the install receiver reports a package added,
 * reports the matching ad with the channel and app version code, then forgets it. The singleton
 * registers itself with AppInstallReceiver when first created, so tracking starts with the first
 * getInstance call. Replace and remove events keep the inherited no-op behaviour.
 */
package unnamed;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.ad.receiver.AppInstallReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AppInstallTracker extends AppInstallCallbackAdapter {

    private static final String TAG = AppInstallTracker.class.getSimpleName();

    private static volatile AppInstallTracker instance;
    /**
     * Concurrent map keyed by package name; putting a second record for the same package replaces
     * the first.
     */
    private Map<String,AdRecord> pendingAds;

    private AppInstallTracker(){
        pendingAds = new ConcurrentHashMap<String,AdRecord>();
        AppInstallReceiver.addListener(this);
    }

    public static AppInstallTracker getInstance(){
        if(instance == null){
            synchronized (AppInstallTracker.class){
                if(instance == null)
                instance = new AppInstallTracker();
            }
        }
        return instance;
    }

    private void reportInstalled(String packageName) {
        try {
            AdRecord record = pendingAds.get(packageName);
            if (record == null)return;
            AdInfo info = record.getInfo();
            if (info == null)return;

            // If reporting throws, the catch below swallows it and the record stays pending, so a
            // later add of the same package reports it again.
            AdReporter.reportOpType4(info,ChannelUtil.getChannel(), AppUtils.getAppVersionCode());

            pendingAds.remove(packageName);

        } catch (Exception err) {

        }
    }

    @Override
    public void onPackageAdded(String packageName) {
        reportInstalled(packageName);
    }

    public void putPending(String packageName,AdRecord record){
        pendingAds.put(packageName,record);
    }

}
