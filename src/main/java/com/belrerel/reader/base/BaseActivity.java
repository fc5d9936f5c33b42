/*
 * Sets up a base activity that fills in the superclass hooks with defaults and routes them to
 * protected methods subclasses override. onCreate stores the activity as context, applies
 * initWindow's status-bar setup and creates the permission helper, all before super.onCreate runs.
 * c() then builds StatusViews around the view from getRefreshView and calls initViews followed by
 * initApp, so the status helper already exists when subclass setup runs. The layout id comes from
 * getLayoutId through b(), and the navigation helpers funnel into a(Class, Bundle).
 */
package com.belrerel.reader.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.reader.analysis.ui.UmengAnalysisAppCompatActivity;
import com.syezon.android.base.ui.BaseAppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import unnamed.NetworkUtil;
import unnamed.PermissionResultListener;
import unnamed.StatusViews;
import unnamed.we;

public abstract class BaseActivity extends UmengAnalysisAppCompatActivity {

    private RxPermissions permissions;
    protected Context context;
    /**
     * Uses the runtime class, so each subclass gets its own tag, for example "BookInfoActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    private StatusViews statusViews;
    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the activity; messages sent to it get only the default handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void a(Bundle extras) {

    }

    @Override
    protected void h() {
    }

    @Override
    public View i() {
        // getRefreshView returns null unless overridden, and that null is what c() passes to
        // StatusViews.
        return getRefreshView();
    }

    @Override
    protected int b() {
        return getLayoutId();
    }

    @Override
    protected void c() {
        // statusViews must exist before initViews, because subclass setup may call showStatus or
        // showEmptyView, which use it directly.
        statusViews = new StatusViews(i());
        initViews();
        initApp();
    }

    protected int getLayoutId() {
        // Returning 0 means no layout; subclasses override it, as BookInfoActivity does with its
        // own layout.
        return 0;
    }

    protected void initViews() {
    }

    protected void initApp() {
    }

    protected boolean initWindow() {
        // setStatusBarColor exists only from API 21. LAYOUT_FULLSCREEN lets content draw under the
        // status bar, and LAYOUT_STABLE keeps the reported insets steady when the system bars
        // change.
        if (isStatusBarTransparent() && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Returns true whether or not the window was changed.
        return true;
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected View getRefreshView() {
        return null;
    }

    public void showStatus(boolean show, String msg) {
        // The one-argument-shorter form passes a null retry listener.
        showStatus(show, msg, null);
    }

    public void showStatus(boolean show, String msg, View.OnClickListener retry) {
        statusViews.showStatus(show, msg, retry);
    }

    public void showEmptyView(View empty, View.OnClickListener onClick) {
        statusViews.showEmptyView(empty, onClick);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        // extras may be null, as the one-argument form passes it.
        a(cls, extras);
    }

    protected void launchActivity(Class<?> cls) {
        openActivity(cls);
        // Finishing after opening removes this screen from the back stack, so back does not return
        // here.
        finish();
    }

    @Override
    protected void a(we event) {

    }

    @Override
    protected void a(NetworkUtil.NetType type) {

    }

    @Override
    protected BaseAppCompatActivity.a e() {
        return BaseAppCompatActivity.a.NONE;
    }

    @Override
    protected boolean f() {
        return true;
    }

    @Override
    protected boolean g() {
        return false;
    }

    @Override
    public boolean a() {
        // Ties a() to the same flag initWindow checks, so overriding isStatusBarTransparent
        // changes both.
        return isStatusBarTransparent();
    }

    // Requests the given permissions and hands the grant result to the listener
    protected void requestPermissions(PermissionResultListener listener, String... permissions) {
        // The RxPermissions field is only set in onCreate, so this must be called after onCreate.
        // RxPermissions emits a single true only when every requested permission was granted.
        this.permissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                listener.onPermissionResult(granted, permissions);
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Context, window flags and the permission helper are set up before super.onCreate, so
        // they are already in place while the superclass creates the activity.
        context = this;
        initWindow();
        permissions = new RxPermissions(this);
        super.onCreate(savedInstanceState);
    }
}
