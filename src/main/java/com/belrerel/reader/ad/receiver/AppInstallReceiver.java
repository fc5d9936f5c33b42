/*
 * Receives package added, removed and replaced broadcasts and forwards the package name to each
 * registered AppInstallCallback. Callbacks live in a static list shared by all receiver instances,
 * so a listener added once hears events from any registered receiver. onReceive reads the name
 * from the intent's package: data URI and picks the notify method that matches the action.
 */
package com.belrerel.reader.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallCallback;

/**
 * 应用安装以及卸载的广播
 */
public class AppInstallReceiver extends BroadcastReceiver {

    public final static String TAG = AppInstallReceiver.class.getSimpleName();
    private static List<AppInstallCallback> listeners = new ArrayList<>();

    public static void addListener(AppInstallCallback listener) {
        // Null and already-present listeners are ignored, so each callback gets one call per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static void notifyAdded(String packageName) {
        if (listeners.isEmpty()) return;

        // The size is read once before the loop, and callbacks run in the order they were added.
        for (int i = 0, size = listeners.size(); i < size; i++) {
            final AppInstallCallback l = listeners.get(i);

            if (l != null) {
                l.onPackageAdded(packageName);
            }
        }
    }

    private static void notifyRemoved(String packageName) {
        if (listeners.isEmpty()) return;

        for (int i = 0, size = listeners.size(); i < size; i++) {
            final AppInstallCallback l = listeners.get(i);

            if (l != null) {
                l.onPackageRemoved(packageName);
            }
        }
    }

    private static void notifyReplaced(String packageName) {
        if (listeners.isEmpty()) return;

        for (int i = 0, size = listeners.size(); i < size; i++) {
            final AppInstallCallback l = listeners.get(i);

            if (l != null) {
                l.onPackageReplaced(packageName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // For a package: URI the scheme-specific part is the package name; for example,
        // package:com.example.app gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();

        // Broadcasts without a name or an action are dropped, and any action other than the three
        // handled below does nothing.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            notifyAdded(packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            notifyRemoved(packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            notifyReplaced(packageName);
        }
    }
}
