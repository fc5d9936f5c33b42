/*
 * Screen with two pages chosen through a tab strip: page 0 is labelled 男生频道 and page 1 女生频道, each
 * a ChannelCategoryFragment created with channel 1 or 2. initViews first gives the pager its
 * adapter and then builds the indicator, whose title views jump the pager to their page when
 * tapped. ViewPagerHelper.bind then ties mIndicator to mVpContainer. The back control finishes the
 * activity.
 */
package com.belrerel.reader.books.category;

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

import unnamed.ScrollColorTextView;
import unnamed.StatusBarHelper;
import unnamed.ViewPagerHelper;
import unnamed.UIUtil;
import unnamed.CommonNavigator;
import unnamed.NavigatorAdapter;
import unnamed.IPagerIndicator;
import unnamed.IPagerTitleView;
import unnamed.LinePagerIndicator;
import unnamed.ColorTextView;

@SuppressWarnings("ALL")
public class BookCategoryActivity extends BaseActivity {


    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.magicIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;

    /**
     * The count of 2 here must match the pager adapter's count of 2, since title index i switches
     * to pager page i.
     */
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
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(BookCategoryActivity.this,R.color.app_books_category_pager_indicator));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Both branches build the same styled title and differ only in the label text;
                // index is final so the click listeners can capture it.
                ColorTextView titleView;
                if (index == 0) {
                    titleView = new ScrollColorTextView(context);
                    titleView.setText("男生频道");
                    titleView.setNormalColor(ContextCompat.getColor(BookCategoryActivity.this,R.color.app_books_category_pager_unselected));
                    titleView.setSelectedColor(ContextCompat.getColor(BookCategoryActivity.this,R.color.app_books_category_pager_indicator));
                    titleView.setTextSize(16);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // false switches the page at once without the smooth-scroll animation.
                            mVpContainer.setCurrentItem(index, false);
                        }
                    });
                }else {
                    titleView = new ScrollColorTextView(context);
                    titleView.setText("女生频道");
                    titleView.setNormalColor(ContextCompat.getColor(BookCategoryActivity.this,R.color.app_books_category_pager_unselected));
                    titleView.setSelectedColor(ContextCompat.getColor(BookCategoryActivity.this,R.color.app_books_category_pager_indicator));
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
        ViewPagerHelper.bind(mIndicator, mVpContainer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_activity_category;
    }
    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        // FragmentStatePagerAdapter may destroy page fragments and recreate them from saved state,
        // so each page is built through newInstance with its channel kept in the arguments.
        mVpContainer.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int i) {
                // Position 0 maps to channel 1 and any other position to channel 2, which with a
                // count of 2 means position 1.
                return i == 0 ? ChannelCategoryFragment.newInstance(1) : ChannelCategoryFragment.newInstance(2);
            }
        });
        // Runs after the pager has its adapter, so ViewPagerHelper.bind attaches to a pager that
        // already holds both pages.
        initIndicator();
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        // Only ll_back is routed here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
