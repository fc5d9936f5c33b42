/*
 * Shows two serialized-book channels as swipeable pages under a tab strip. initViews gives the
 * ViewPager a two-page adapter, with page 0 backed by a ChannelSerializeFragment for channel 1 and
 * page 1 by one for channel 2. It then calls initIndicator, which builds a two-title navigator and
 * binds it to the same pager so swiping and tapping stay in step. The count 2 is set in both
 * adapters, and the title code has one branch for index 0 and one for the rest, so adding a
 * channel means changing all three places.
 */
package com.belrerel.reader.books.serialize;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.ColorTextView;
import unnamed.CommonNavigator;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.LinePagerIndicator;
import unnamed.NavigatorAdapter;
import unnamed.ScrollColorTextView;
import unnamed.StatusBarHelper;
import unnamed.UIUtil;
import unnamed.ViewPagerHelper;

public class BookSerializeActivity extends BaseActivity {

    /**
     * Filled by BookSerializeActivity_ViewBinding, which throws if the layout lacks any of these
     * ids.
     */
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    @BindView(R.id.magicIndicator)
    MagicIndicator mIndicator;

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new NavigatorAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line is 20dp wide and 2dp tall with a 3dp corner radius, each converted to
                // pixels for this context.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(BookSerializeActivity.this, R.color.app_books_category_pager_indicator));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final ColorTextView titleView;
                // Index 0 gets the first channel's title and any other index the second; both
                // branches build the same styled view and differ only in text.
                if (index == 0) {
                    titleView = new ScrollColorTextView(context);
                    titleView.setText("男生连载");
                    titleView.setNormalColor(ContextCompat.getColor(BookSerializeActivity.this, R.color.app_books_category_pager_unselected));
                    titleView.setSelectedColor(ContextCompat.getColor(BookSerializeActivity.this, R.color.app_books_category_pager_indicator));
                    titleView.setTextSize(16);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title jumps the pager to that page without a scroll
                            // animation; the anonymous class can capture index because the
                            // parameter is effectively final.
                            mVpContainer.setCurrentItem(index, false);
                        }
                    });
                } else {
                    titleView = new ScrollColorTextView(context);
                    titleView.setText("女生连载");
                    titleView.setNormalColor(ContextCompat.getColor(BookSerializeActivity.this, R.color.app_books_category_pager_unselected));
                    titleView.setSelectedColor(ContextCompat.getColor(BookSerializeActivity.this, R.color.app_books_category_pager_indicator));
                    titleView.setTextSize(16);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mVpContainer.setCurrentItem(index, false);
                        }
                    });
                }
                return titleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding ties the indicator to mVpContainer, whose adapter was already set in initViews.
        ViewPagerHelper.bind(mIndicator, mVpContainer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_activity_serialize;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        // FragmentStatePagerAdapter can destroy off-screen fragments, save their state and
        // recreate them through getItem; with two pages and the pager's default one-page offscreen
        // limit, both normally stay alive.
        mVpContainer.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                // Channel numbers 1 and 2 go to the fragment's arguments and from there to the
                // book list request.
                return i == 0 ? ChannelSerializeFragment.newInstance(1) : ChannelSerializeFragment.newInstance(2);
            }
        });

        // Runs after setAdapter so the pager already has its pages when the indicator is bound to
        // it.
        initIndicator();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        // Only ll_back is routed to this method by the binding, so the default branch is not
        // reached.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }


}
