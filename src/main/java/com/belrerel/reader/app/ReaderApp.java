/*
 * Sets up app-wide services when the process starts. Context and crash handling come first, then
 * the ad client, feedback, analytics, the Room book database and the default list refresh footer,
 * and finally the network state and package broadcast receivers. The database sits in a static
 * field exposed through getDatabase, which returns null until onCreate has run. instance is
 * assigned first because initDatabase builds the database from it.
 */
package com.belrerel.reader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.belrerel.reader.ad.receiver.AppInstallReceiver;
import com.belrerel.reader.books.db.BookDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.syezon.android.base.netstatus.NetStateReceiver;

import unnamed.AdApi;
import unnamed.AnalyticsManager;
import unnamed.AppContext;
import unnamed.CrashHandler;
import android.arch.persistence.room.Room;
import unnamed.RefreshFooter;
import unnamed.RefreshFooterCreator;
import unnamed.RefreshLayout;

public class ReaderApp extends Application {
    private static ReaderApp instance;
    private static BookDB database;

    public static BookDB getDatabase() {
        return database;
    }

    private void setupRefreshFooter() {
        // Every SmartRefreshLayout without a footer of its own gets a ClassicsFooter from this
        // creator.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new RefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    private void initDatabase() {
        // Room opens or creates book.db. allowMainThreadQueries lets callers query from the UI
        // thread without Room's main-thread check throwing.
        database = Room
                .databaseBuilder(instance, BookDB.class, "book.db")
                .allowMainThreadQueries()
                .build();
    }

    private void initAnalytics() {
        AnalyticsManager.getInstance().setCrashReportEnabled(true);
        startAnalytics();
    }

    private void startAnalytics() {
        AnalyticsManager.getInstance().start();
    }

    private void initFeedback() {
        try {
            FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        } catch (Exception e) {
            // init failures are ignored
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files before any of their classes are used,
        // which is why it runs here rather than in onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Runs before the other initialisers, so the context holder and crash handler are in place
        // while they start.
        AppContext.init(this);
        CrashHandler.getInstance().init(this);

        AdApi.getInstance().init(this, 8L);
        initFeedback();
        initAnalytics();
        initDatabase();
        setupRefreshFooter();

        NetStateReceiver.registerNetworkStateReceiver(this);
        registerAppInstallReceiver();
    }

    /**
     * From Android 8 package broadcasts reach only receivers registered at run time.
     */
    private void registerAppInstallReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        // A fresh receiver instance is enough, because AppInstallReceiver keeps its listeners in a
        // static list.
        registerReceiver(new AppInstallReceiver(), filter);
    }
}
