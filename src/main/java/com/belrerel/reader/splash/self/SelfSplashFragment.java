/*
 * Shows the splash logo with a countdown. Once splash ads arrive, it swaps in a randomly picked ad
 * with a longer countdown and a skip button. After the views bind, a one-second countdown handler
 * starts while a view model loads ads for the splash slot, and the first non-empty ad list is
 * kept. Leaving goes through goNextWhenReady, reached from the countdown end or a skip tap, which
 * calls the host's OnCompleteListener. Like the host activity, it uses canJump so that a jump
 * falling during a pause waits for the next resume. Pending handler work is dropped in onDestroy.
 */
package com.belrerel.reader.splash.self;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.ad.CommonAdViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AdReporter;
import unnamed.AdPosition;
import unnamed.AdDisplayer;
import unnamed.ChannelUtil;
import unnamed.SafeImageLoader;
import android.arch.lifecycle.Observer;
import unnamed.OnCompleteListener;
import com.blankj.utilcode.util.AppUtils;
import android.arch.lifecycle.ViewModelProviders;

public class SelfSplashFragment extends Fragment {
    private static final String TAG = SelfSplashFragment.class.getSimpleName();

    @BindView(R.id.view_logo_bottom)
    View mViewBottom;
    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.tv_skip)
    TextView mSkipView;//点击跳过
    /**
     * Gate shared by the countdown and skip paths; onPause clears it and onResume sets it, and a
     * jump requested while paused also sets it.
     */
    public boolean canJump = false;
    private static int minDisplayTime = 2000; //最小显示时间，毫秒
    private OnCompleteListener callback;//跳转到主页面的回调，由SplashActivity实现

    private int countdown = 2;//倒计时几个周期
    private long startTime = 0;//初始化的时间
    /**
     * Main-thread handler for the delayed jump in jumpAfterMinTime; onDestroy clears its pending
     * posts.
     */
    private Handler delayHandler = new Handler(Looper.getMainLooper());
    private CommonAdViewModel adViewModel;//获取广告如图片、文字
    private List<AdInfo> adInfos = new ArrayList<>();

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }

    /**
     * 获取广告数据，成功后会出发广告页 & 显示跳过按钮
     */
    private void setupAdModel() {
        // Starts the default countdown at once. With countdown at 2 the text shows 2, 1, 0 a
        // second apart, and the jump is tried after about two seconds.
        countdownHandler.sendEmptyMessage(1);
        // The skip button stays hidden until an ad is shown.
        mSkipView.setVisibility(View.INVISIBLE);
        // The key carries the slot name, so this fragment gets a CommonAdViewModel instance of its
        // own for the splash slot.
        adViewModel = ViewModelProviders.of(this)
                .get("AD_VIEW_MODEL_" + AdPosition.SPLASH.getSlotName(),
                        CommonAdViewModel.class);

        adViewModel.setRequestParams(AdPosition.SPLASH);
        observeAds();
    }

    /**
     * 显示广告页
     */
    private void showAd() {
        if (adInfos.size() > 0) {
            final Random ran = new Random();
            // Picks one ad uniformly at random; with three ads, nextInt(3) yields index 0, 1 or 2.
            final AdInfo adInfo = adInfos.get(ran.nextInt(adInfos.size()));
            // An ad without button text is not shown, and the default countdown keeps running.
            if (adInfo != null && adInfo.getButtonText() != null) {
                // Pending ticks are dropped before restarting at 4, so the two countdowns never
                // overlap; the text then shows 4 down to 0, about four seconds.
                countdownHandler.removeCallbacksAndMessages(null);
                countdown = 4;
                countdownHandler.sendEmptyMessage(1);
                showSkipButton();
                //展示广告
                SafeImageLoader.getInstance().load(this, adInfo.getImageUrl(), mImgLogo);
                // The impression is reported with the channel and app version code at the point
                // the image load is requested.
                AdReporter.reportShow(adInfo, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
                // Tapping the image opens the ad through AdDisplayer but does not stop the
                // countdown.
                mImgLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdDisplayer.show(getContext(), adInfo, AdPosition.SPLASH);
                    }
                });
            }
        } else {
            countdownHandler.removeCallbacksAndMessages(null);
            jumpAfterMinTime();
        }
    }

    /**
     * 倒计时并在结束后处理跳转的handler
     */
    private Handler countdownHandler = new Handler() {
        // Each message 1 shows the remaining count. At zero it stops ticking and tries to leave;
        // otherwise it decrements and posts the next tick one second later.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSkipView.setText(String.format("点击跳过 %d", countdown));
                    if (countdown <= 0) {
                        countdownHandler.removeMessages(1);
                        goNextWhenReady();
                    } else {
                        countdown--;
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * 统一跳转到主页面（遵循一定的原则）
     */
    private void goNextWhenReady() {
        // A call while resumed leaves at once. A call while paused only sets the flag, and
        // onResume then repeats the call.
        if (canJump) {
            // Null once the fragment is detached.
            if (callback != null) {
                callback.onComplete();
            }
        } else {
            canJump = true;
        }
    }

    public void observeAds() {
        // Start of ad loading; jumpAfterMinTime measures the minimum display time from here.
        startTime = System.currentTimeMillis();
        adViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            public void handleAds(List<AdInfo> adInfos) {
                // Only the first non-empty list is kept. Later emissions are ignored once the
                // field holds ads, so the chosen ad does not change.
                if (adInfos.size() > 0 && SelfSplashFragment.this.adInfos.size() == 0) {
                    SelfSplashFragment.this.adInfos.addAll(adInfos);
                    showAd();
                }
            }

            @Override
            public void onChanged(List<AdInfo> ads) {
                handleAds(ads);
            }
        });
    }

    /**
     * 显示跳过按钮
     */
    public void showSkipButton() {
        mSkipView.setVisibility(View.VISIBLE);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClicked();
            }
        });
    }

    /**
     * 点击跳过按钮
     */
    public void onSkipClicked() {
        goNextWhenReady();
    }

    /**
     * 最小显示时间之后再显示下一页，如果超过就及时显示
     */
    public void jumpAfterMinTime() {
        // Example: 500 ms after loading started, the delay is 1500 ms; after 2500 ms it is 0, and
        // the jump is posted at once.
        long usedTime = System.currentTimeMillis() - startTime;
        long delay = usedTime > minDisplayTime ? 0 : minDisplayTime - usedTime;
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This path calls the host directly without checking canJump.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, delay);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnCompleteListener; SplashActivity does.
        if (!(context instanceof OnCompleteListener)) {
            throw new RuntimeException(context.toString() + " must implement SplashCallBack");
        }
        this.callback = (OnCompleteListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_splash_fragment_self, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Clearing both handlers keeps countdown ticks and delayed jumps from firing after the
            // fragment is destroyed.
            delayHandler.removeCallbacksAndMessages(null);
            countdownHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later handler work cannot reach a detached host; both jump paths check
        // for null.
        this.callback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A jump requested while paused set canJump, so it is replayed here.
        if (canJump) {
            goNextWhenReady();
        }
        this.canJump = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupAdModel, which uses mSkipView for the countdown text.
        ButterKnife.bind(this, view);
        setupAdModel(); // 初始化倒计时和广告
    }
}
