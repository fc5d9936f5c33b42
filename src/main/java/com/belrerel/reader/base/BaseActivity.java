package com.belrerel.reader.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belrerel.reader.analysis.ui.UmengAnalysisAppCompatActivity;
import com.syezon.android.base.ui.BaseAppCompatActivity;

import unnamed.PermissionResultListener;
import unnamed.we;
import unnamed.wk;
import unnamed.yj;
import unnamed.zm;

public abstract class BaseActivity extends UmengAnalysisAppCompatActivity {

    /**
     * Set in onCreate before super.onCreate runs; requestPermissions dereferences it, so it must
     * not be called before onCreate.
     */
    private yj permissions;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMessage(msg);
        }
    };

    @Override
    public void a(Bundle savedInstanceState) {

    }

    @Override
    protected void h() {
    }

    @Override
    public View i() {
        return null;
    }

    @Override
    protected void a(we eventMessage) {

    }

    @Override
    protected void a(wk.a toastMessage) {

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
        return true;
    }

    // Requests the given permissions and hands the grant result to the listener
    protected void requestPermissions(PermissionResultListener listener, String... permissions) {
        // The listener gets back the same permissions array passed in, together with the single
        // grant flag.
        this.permissions.b(permissions).a(new zm<Boolean>() {
            @Override
            public void a(Boolean granted) throws Exception {
                listener.onPermissionResult(granted, permissions);
            }
        });
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissions = new yj(this);
        super.onCreate(savedInstanceState);
    }
}
