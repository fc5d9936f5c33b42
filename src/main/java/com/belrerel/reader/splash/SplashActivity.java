/*
 * Hosts the splash screen. On start it triggers a network-switch check and a bookshelf refresh,
 * asks for the phone-state permission, and adds the self splash fragment, which calls back through
 * onComplete to open the main screen. Navigation is gated by canNavigate: onPause clears it and
 * onResume restores it, so a jump requested while paused is replayed on the next resume.
 */
package com.belrerel.reader.splash;

import android.Manifest;
import android.view.KeyEvent;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.home.MainActivity;
import com.belrerel.reader.splash.self.SelfSplashFragment;

import java.util.Arrays;

import unnamed.NetworkSwitchManager;
import unnamed.PermissionResultListener;
import unnamed.BookshelfManager;
import unnamed.OnCompleteListener;
import unnamed.Logger;

public class SplashActivity extends BaseActivity implements OnCompleteListener {
    /**
     * Gate for leaving the splash; it starts false and is false again after every pause.
     */
    private boolean canNavigate;

    /**
     * A call with the gate closed only opens it; a call with the gate open navigates. While paused
     * the gate is closed, so the call opens it and onResume then performs the jump.
     */
    final void jumpWhenReady() {
        if (canNavigate) {
            onComplete();
        } else {
            canNavigate = true;
        }
    }

    @Override
    protected boolean initWindow() {
        getWindow().addFlags(1024);
        return super.initWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_splash_activity;
    }

    @Override
    protected void initApp() {
        NetworkSwitchManager.getInstance().checkSwitch();
        BookshelfManager.getInstance().refresh();
        requestPermissions(new PermissionResultListener() {
            @Override
            public void onPermissionResult(boolean success, String... permission) {
                // The permission result is only logged, and startup does not wait for it.
                Logger.debug(TAG, Arrays.toString(permission) + "  " + success);
            }
        }, new String[]{Manifest.permission.READ_PHONE_STATE});
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, SelfSplashFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onComplete() {
        launchActivity(MainActivity.class);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed, so the splash cannot be left with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        canNavigate = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A jump requested during the pause left the flag set, so it runs now.
        if (canNavigate) {
            jumpWhenReady();
        }
        canNavigate = true;
    }

}
