/*
 * Stand-in for the maker's base library activity (not available here): the short-named hooks the
 * app's BaseActivity overrides, the context field and a start-with-extras helper. onCreate sets the
 * content view, binds ButterKnife, forwards network changes and keeps ActivityStack current.
 */
package com.syezon.android.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.syezon.android.base.netstatus.NetStateReceiver;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import unnamed.ActivityStack;
import unnamed.NetChangeObserver;
import unnamed.NetworkUtil;
import unnamed.we;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public enum a { NONE, LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE }

    protected Context f;
    private Unbinder unbinder = Unbinder.EMPTY;
    private final NetChangeObserver netObserver = new NetChangeObserver() {
        @Override
        public void onNetChanged(NetworkUtil.NetType type) {
            if (type == NetworkUtil.NetType.NONE) {
                h();
            } else {
                a(type);
            }
        }
    };

    protected abstract void a(Bundle extras);

    protected abstract int b();

    protected abstract void c();

    protected abstract View i();

    protected abstract void a(we event);

    protected abstract void a(NetworkUtil.NetType type);

    protected abstract void h();

    protected abstract a e();

    protected abstract boolean f();

    protected abstract boolean g();

    public abstract boolean a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f = this;
        ActivityStack.add(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            a(extras);
        }
        if (b() != 0) {
            setContentView(b());
            unbinder = ButterKnife.bind(this);
        }
        NetStateReceiver.registerObserver(netObserver);
        c();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        NetStateReceiver.removeObserver(netObserver);
        ActivityStack.remove(this);
        super.onDestroy();
    }

    protected void a(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
