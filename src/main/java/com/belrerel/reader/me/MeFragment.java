/*
 * Builds the "Me" page: header padding, the user's nickname, menu rows that open other screens,
 * and three rotating ad slots. loadData sets up the header, loads the user, then creates one
 * CommonAdViewModel per slot, keyed by slot name. Each observer copies its ads into the slot's
 * list and calls that slot's show method. A show method displays one ad, reports the impression,
 * sets the click target and advances the slot's index. onResume calls refreshAds while the
 * fragment is visible, so each return to the page shows the next ad in every slot.
 */
package com.belrerel.reader.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.about.AboutActivity;
import com.belrerel.reader.news.NewsActivity;
import com.belrerel.reader.setting.SettingActivity;
import com.belrerel.reader.ad.CommonAdViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDisplayer;
import unnamed.AdPosition;
import unnamed.AdReporter;
import android.arch.lifecycle.Observer;
import unnamed.BasePageFragment;
import unnamed.ChannelUtil;
import com.blankj.utilcode.util.AppUtils;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;
import unnamed.UserInfo;
import unnamed.UserInfoProvider;
import android.arch.lifecycle.ViewModelProviders;

public class MeFragment extends BasePageFragment {


    @BindView(R.id.iv_top_float)
    ImageView mIvTopFloat;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rl_list_ad)
    RelativeLayout mRlListAd;
    @BindView(R.id.rl_gift)
    RelativeLayout mRlGiftAd;


    @BindView(R.id.iv_me_gift_ad)
    ImageView mIvAdGift;
    @BindView(R.id.tv_ad_gift_title)
    TextView mTvAdGift;

    @BindView(R.id.iv_me_ad)
    ImageView mIvListAd;
    @BindView(R.id.tv_me_list_ad)
    TextView mTvListAd;

    /**
     * Set by loadUserInfo, which loadData calls before reading the nickname.
     */
    private UserInfo userInfo;

    private CommonAdViewModel topAdViewModel;
    /**
     * Advanced after each display of the top slot and taken modulo the ad count, so successive
     * displays rotate through topAds.
     */
    private int topAdIndex;
    private List<AdInfo> topAds = new ArrayList<>();

    private CommonAdViewModel listAdViewModel;
    private int listAdIndex;
    private List<AdInfo> listAds = new ArrayList<>();

    private CommonAdViewModel giftAdViewModel;
    private int giftAdIndex;
    private List<AdInfo> giftAds = new ArrayList<>();


    /**
     * The Bundle is empty. It is attached only so the fragment has an arguments object.
     */
    public static MeFragment newInstance() {
        MeFragment pageFragment = new MeFragment();
        final Bundle bundle = new Bundle();
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    private void loadUserInfo() {
        userInfo = UserInfoProvider.getInstance().createUser();
    }


    /**
     * ViewModelProviders.of(this).get with a distinct key per slot gives three separate
     * CommonAdViewModel instances scoped to this fragment. Without a key, the same class would
     * return one shared instance. ME_1 feeds the top float, ME_2 the gift block and ME_3 the list
     * block.
     */
    private void initAdViewModels() {
        // Initialize ViewModel and set request parameters
        topAdViewModel = ViewModelProviders.of(this).get(AdPosition.ME_1.getSlotName(),
                CommonAdViewModel.class);
        topAdViewModel.setRequestParams(AdPosition.ME_1);

        // Set up observers
        topAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> topScreenAds) {
                onTopAdsLoaded(topScreenAds);
            }

            public void onTopAdsLoaded(List<AdInfo> ads) {
                // The list is cleared first, so a null or empty result leaves it empty and
                // showTopAd hides the view.
                topAds.clear();
                if (ads != null && !ads.isEmpty()) {
                    topAds.addAll(ads);
                }
                showTopAd();
            }
        });

        // Initialize ViewModel and set request parameters
        giftAdViewModel = ViewModelProviders.of(this).get(AdPosition.ME_2.getSlotName(),
                CommonAdViewModel.class);
        giftAdViewModel.setRequestParams(AdPosition.ME_2);

        // Set up observers
        giftAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> giftScreenAds) {
                onGiftAdsLoaded(giftScreenAds);
            }

            public void onGiftAdsLoaded(List<AdInfo> ads) {
                giftAds.clear();
                if (ads != null && !ads.isEmpty()) {
                    giftAds.addAll(ads);
                }
                showGiftAd();
            }
        });

        // Initialize ViewModel and set request parameters
        listAdViewModel = ViewModelProviders.of(this).get(AdPosition.ME_3.getSlotName(),
                CommonAdViewModel.class);
        listAdViewModel.setRequestParams(AdPosition.ME_3);

        // Set up observers
        listAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> listAds) {
                onListAdsLoaded(listAds);
            }

            public void onListAdsLoaded(List<AdInfo> ads) {
                listAds.clear();
                if (ads != null && !ads.isEmpty()) {
                    listAds.addAll(ads);
                }

                showListAd();
            }
        });
    }

    /**
     * show top ad view
     */
    private void showTopAd() {
        // With ads present, it picks topAdIndex modulo the count. With 3 ads, calls using index 0,
        // 1, 2 and 3 show ads 0, 1, 2 and then 0 again.
        if (topAds.size() > 0) {
            final AdInfo adInfo = topAds.get(topAdIndex % topAds.size());
            mIvTopFloat.setVisibility(View.VISIBLE);
            SafeImageLoader.getInstance().load(this, adInfo.getImageUrl(), mIvTopFloat);

            // An impression is reported on every call, including when rotation lands on the same
            // ad again.
            AdReporter.reportShow(adInfo, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
            // The listener captures the ad shown now and is replaced on the next call, so a tap
            // always opens the ad currently on screen.
            mIvTopFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDisplayer.show(getContext(), adInfo, AdPosition.ME_1);
                }
            });
            topAdIndex++;
        } else {
            // Hidden when the slot has no ads.
            mIvTopFloat.setVisibility(View.GONE);
        }
    }

    /**
     * show list ad view
     */

    private void showListAd() {
        if (listAds.size() > 0) {
            mRlListAd.setVisibility(View.VISIBLE);
            // Rotates like the top slot, using listAdIndex, and clicks open the ad with position
            // ME_3.
            final AdInfo adInfo = listAds.get(listAdIndex % listAds.size());
            SafeImageLoader.getInstance().load(this, adInfo.getImageUrl(),
                    mIvListAd);
            mTvListAd.setText(adInfo.getTitle());
            //display report interface
            AdReporter.reportShow(adInfo, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());

            mRlListAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDisplayer.show(getContext(), adInfo, AdPosition.ME_3);
                }
            });
            listAdIndex++;
        } else {
            mRlListAd.setVisibility(View.GONE);
        }
    }

    /**
     * show gift ad view
     */

    private void showGiftAd() {
        if (giftAds.size() > 0) {
            mRlGiftAd.setVisibility(View.VISIBLE);
            // Rotates like the top slot, using giftAdIndex, and clicks open the ad with position
            // ME_2.
            final AdInfo adInfo = giftAds.get(giftAdIndex % giftAds.size());
            SafeImageLoader.getInstance().load(this, adInfo.getImageUrl(),
                    mIvAdGift);
            mTvAdGift.setText(adInfo.getTitle());
            //display report interface
            AdReporter.reportShow(adInfo, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());

            mRlGiftAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDisplayer.show(getContext(), adInfo, AdPosition.ME_2);
                }
            });
            giftAdIndex++;
        } else {
            mRlGiftAd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Applies top padding to the header before the nickname and ads are filled in.
        StatusBarHelper.applyTopPadding(getContext(), mRlTop);
        StatusBarHelper.setLightStatusBar(getActivity(), true);
        loadUserInfo();
        mTvName.setText(userInfo.getNickname());
        initAdViewModels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_me_fragment;
    }

    /**
     * All six rows share this handler, which opens the screen matching the tapped row's id.
     */
    @OnClick({R.id.rl_book_list, R.id.rl_history, R.id.rl_feedback, R.id.rl_news, R.id.rl_setting, R.id.rl_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_book_list:
                openActivity(MyBookActivity.class);
                break;
            case R.id.rl_history:
                openActivity(HistoryActivity.class);
                break;
            case R.id.rl_feedback:
                try {
                    // Any exception from opening feedback is caught and dropped, so the tap then
                    // does nothing.
                    FeedbackAPI.openFeedbackActivity();
                } catch (Exception e) {
                }
                break;
            case R.id.rl_news:
                openActivity(NewsActivity.class);
                break;
            case R.id.rl_setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.rl_about:
                openActivity(AboutActivity.class);
                break;
        }
    }

    /**
     * Shows top, gift and list ads in that order. An exception in one call skips the calls after
     * it and is dropped.
     */
    public void refreshAds() {
        try {
            showTopAd();
            showGiftAd();
            showListAd();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only rotates ads when the fragment is not hidden.
        if (!isHidden()) {
            refreshAds();
        }
    }
}
