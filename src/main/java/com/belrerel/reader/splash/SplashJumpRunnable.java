/*
 * Forwards to SplashActivity.jumpWhenReady, so the gated jump can run as a posted or scheduled
 * task.
 */
package com.belrerel.reader.splash;

class SplashJumpRunnable implements Runnable {
    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public void run() {
        this.activity.jumpWhenReady();
    }
}
