/*
 * Builds the book home tab: a list of book categories fetched through BooksViewModel for the
 * selected sex, plus three ad slots, each fed by its own CommonAdViewModel. loadData sets up the
 * list adapter and its click handlers, then starts the book load and the ad observers. All results
 * arrive through LiveData observers tied to this fragment's lifecycle. The category list and the
 * recommend ads meet in refreshRecommendSection, which both the books observer and the
 * recommend-ad observer call, so whichever arrives later still lands in the type 3 category. The
 * channel popup flips isFemale and reloads the list.
 */
package com.belrerel.reader.books;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.ad.CommonAdViewModel;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.books.category.BookCategoryActivity;
import com.belrerel.reader.books.over.BookOverActivity;
import com.belrerel.reader.books.rank.BookRankActivity;
import com.belrerel.reader.books.rec.BookRecListActivity;
import com.belrerel.reader.books.search.SearchActivity;
import com.belrerel.reader.books.serialize.BookSerializeActivity;
import com.belrerel.reader.view.verticalbannerview.VerticalBannerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDisplayer;
import unnamed.AdPosition;
import unnamed.AdReporter;
import android.arch.lifecycle.Observer;
import unnamed.BannerAdapter;
import unnamed.BannerAnimation;
import unnamed.BannerImageLoader;
import unnamed.BaseGroupAdapter;
import unnamed.BaseViewHolder;
import unnamed.BasePageFragment;
import unnamed.BookCategoryAdapter;
import unnamed.BookNavigator;
import unnamed.CategoryItem;
import unnamed.ChannelSelectPopup;
import unnamed.ChannelUtil;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class BooksFragment extends BasePageFragment {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_channel)
    LinearLayout mLlChannel;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.sv_content)
    NestedScrollView sv_content;
    @BindView(R.id.verticalBanner)
    VerticalBannerView mVerticalBanner;
    @BindView(R.id.rv_books)
    RecyclerView mRvBooks;
    @BindView(R.id.banner_rec)
    Banner mBannerRec;

    private BookCategoryAdapter bookAdapter;
    private BooksViewModel booksViewModel;
    private CommonAdViewModel verticalBannerAdViewModel;
    private CommonAdViewModel bannerAdViewModel;
    private CommonAdViewModel recommendAdViewModel;

    /**
     * Created on the first updateVerticalBanner call and reused after that.
     */
    private BannerAdapter verticalBannerAdapter;
    /**
     * Cleared and refilled in place but never reassigned, so it stays the same list object that
     * was handed to verticalBannerAdapter when the adapter was created.
     */
    private List<AdInfo> verticalBannerAds = new ArrayList<>();
    /**
     * Selected channel, true by default, so the first load asks for sex 1. loadBooks maps true to
     * 1 and false to 2, and the channel popup toggles it.
     */
    private boolean isFemale = true;
    /**
     * Latest ads for BOOK_GOOD_3. refreshRecommendSection attaches them to the type 3 category.
     */
    private List<AdInfo> recommendAds = new ArrayList<>();

    public static BooksFragment newInstance() {
        BooksFragment fragment = new BooksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView() {
        return sv_content;
    }

    @Override
    protected void loadData() {
        StatusBarHelper.applyTopPadding(getContext(), mRlTop);
        // With nested scrolling off, the list does not send nested scroll events to a scrolling
        // parent.
        mRvBooks.setNestedScrollingEnabled(false);
        mRvBooks.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter must exist before the books observer can fire, because both onChanged and
        // refreshRecommendSection read bookAdapter.
        bookAdapter = new BookCategoryAdapter(getContext());
        mRvBooks.setAdapter(bookAdapter);

        // ViewModelProviders.of(this) scopes the ViewModel to this fragment. LiveData gives a
        // newly registered observer the last posted value, so a recreated view gets the list again
        // without a new request.
        booksViewModel = ViewModelProviders.of(this).get(BooksViewModel.class);
        booksViewModel.getBooksData().observe(this, new Observer<List<CategoryItem>>() {
            @Override
            public void onChanged(List<CategoryItem> data) {
                // BooksViewModel posts null when the request fails, so a failure and an empty
                // response both end up here. The listener given to showStatus calls loadBooks
                // again to retry.
                if (data == null || data.isEmpty()) {
                    showStatus(true, "没有数据，请稍后刷新", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadBooks();
                        }
                    });
                    return;
                }

                showStatus(false, "");
                // The categories are set before refreshRecommendSection runs, so its type 3 lookup
                // searches the new list.
                bookAdapter.setCategories(data);
                refreshRecommendSection();
            }
        });

        bookAdapter.setOnChildClickListener(new BaseGroupAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(BaseGroupAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Both positions index directly into getCategories().
                BookInfo bookInfo = bookAdapter.getCategories().get(groupPosition).getBooks().get(childPosition);
                BookNavigator.openBookInfo(context, bookInfo);
            }
        });

        bookAdapter.setOnGroupClickListener(new BaseGroupAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(BaseGroupAdapter adapter, BaseViewHolder holder, int groupPosition) {
                CategoryItem item = bookAdapter.getCategories().get(groupPosition);
                // Only group types 4 and 1 open a screen; a click on any other group type does
                // nothing.
                if (item.getType() == 4) {
                    openActivity(BookOverActivity.class);
                }
                if (item.getType() == 1) {
                    openActivity(BookRecListActivity.class);
                }
            }
        });

        // loadBooks uses booksViewModel, so it has to come after the assignment above. The ad
        // observers are registered after the list is already wired.
        loadBooks();
        observeAdData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment;
    }

    private void observeAdData() {
        // The slot name is passed as the key so that each of the three ad positions gets its own
        // CommonAdViewModel. Calling get with only the class would give all three the same
        // instance.
        bannerAdViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_GOOD_1.getSlotName(), CommonAdViewModel.class);
        bannerAdViewModel.setRequestParams(AdPosition.BOOK_GOOD_1);
        bannerAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> data) {
                onAdsChanged(data);
            }

            public void onAdsChanged(final List<AdInfo> ads) {
                // Collects one image URL per ad, in ad order, so a banner position indexes the
                // matching entry in ads.
                final List<String> images = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    images.add(ads.get(i).getImageUrl());
                }
                if (!images.isEmpty()) {
                    mBannerRec.setVisibility(View.VISIBLE);
                    // Pages advance every 3000 ms.
                    mBannerRec.setImageLoader(new BannerImageLoader())
                            .setBannerAnimation(BannerAnimation.class)
                            .setDelayTime(3000)
                            .setBannerStyle(1)
                            .setImages(images)
                            .start();
                    mBannerRec.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Here the closable flag marks an ad whose show has already been
                            // reported. The first time an ad's page is selected, the flag is set
                            // and one show is reported; later selections skip it. With two ads and
                            // pages 0, 1, 0, 1 selected, exactly two reports go out.
                            AdInfo ad = ads.get(position);
                            if (!ad.isClosable()) {
                                ad.setClosable(true);
                                AdReporter.reportShow(ad, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
                            }
                        }
                    });
                    mBannerRec.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            AdInfo ad = ads.get(position);
                            // A tap hands the ad at the same position to AdDisplayer, tagged with
                            // the BOOK_GOOD_1 slot.
                            AdDisplayer.show(context, ad, AdPosition.BOOK_GOOD_1);
                        }
                    });
                } else {
                    // When there are no images, the banner is released and removed from the
                    // layout.
                    mBannerRec.releaseBanner();
                    mBannerRec.setVisibility(View.GONE);
                }
            }
        });

        verticalBannerAdViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_GOOD_2.getSlotName(), CommonAdViewModel.class);
        verticalBannerAdViewModel.setRequestParams(AdPosition.BOOK_GOOD_2);
        verticalBannerAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> data) {
                onAdsChanged(data);
            }

            public void onAdsChanged(List<AdInfo> ads) {
                // A null or empty result leaves the list empty, and the banner is hidden.
                verticalBannerAds.clear();
                if (ads != null && ads.size() > 0) {
                    verticalBannerAds.addAll(ads);
                }
                // Recomputes the banner's visibility and refreshes or creates its adapter from
                // verticalBannerAds.
                updateVerticalBanner();
            }
        });

        recommendAdViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_GOOD_3.getSlotName(), CommonAdViewModel.class);
        recommendAdViewModel.setRequestParams(AdPosition.BOOK_GOOD_3);
        recommendAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> data) {
                onAdsChanged(data);
            }

            public void onAdsChanged(List<AdInfo> ads) {
                // Refills the list and pushes it into the type 3 category. If the books have not
                // arrived yet, refreshRecommendSection finds no type 3 item, and the ads wait
                // until the books observer calls it again.
                recommendAds.clear();
                recommendAds.addAll(ads);
                refreshRecommendSection();
            }
        });
    }

    /**
     * Visibility follows verticalBannerAds. The adapter is built once with that list, and later
     * calls only notify it. Scrolling starts only while the fragment is attached and not hidden.
     */
    private void updateVerticalBanner() {
        try {
            if (!verticalBannerAds.isEmpty()) {
                mVerticalBanner.setVisibility(View.VISIBLE);
            } else {
                mVerticalBanner.setVisibility(View.GONE);
            }
            if (verticalBannerAdapter != null) {
                verticalBannerAdapter.notifyChanged();
            } else {
                verticalBannerAdapter = new BannerAdapter(getContext(), verticalBannerAds);
                mVerticalBanner.setAdapter(verticalBannerAdapter);
            }
            if (isAdded() && !isHidden()) {
                // 页面可见时才开始滚动
                mVerticalBanner.startScroll();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the loading status and then asks for data. The result comes back through the booksData
     * observer registered in loadData, so this must not run before booksViewModel is assigned.
     */
    private void loadBooks() {
        showStatus(true, "正在加载...");
        int sex = 1;
        if (!isFemale) {
            sex = 2;
        }
        booksViewModel.loadBooks(sex);
    }

    /**
     * Only the first type 3 category receives the ads: notifyDataSetChanged runs once and the loop
     * stops. With categories of types 1, 3 and 3, only index 1 gets the ads. updateVerticalBanner
     * runs in every case, even with no categories.
     */
    public void refreshRecommendSection() {
        List<CategoryItem> categories = bookAdapter.getCategories();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            CategoryItem item = categories.get(i);
            if (item.getType() == 3) {
                item.setAds(recommendAds);
                bookAdapter.notifyDataSetChanged();
                break;
            }
        }

        updateVerticalBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the fragment is destroyed.
        mBannerRec.releaseBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play runs only between onResume and onPause.
        mBannerRec.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBannerRec.startAutoPlay();
    }

    @OnClick({R.id.ll_search, R.id.ll_channel, R.id.ll_books_category, R.id.ll_books_rank,
            R.id.ll_books_complete, R.id.ll_books_serialize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                openActivity(SearchActivity.class);
                break;
            case R.id.ll_channel:
                // A new popup is built on every tap of the channel bar.
                final ChannelSelectPopup popup = new ChannelSelectPopup.Builder(getContext())
                        .setLayoutId(R.layout.app_books_layout_channel_select)
                        .build();
                TextView tvSex = (TextView) popup.getPopupWindow().getContentView().findViewById(R.id.tv_sex);
                // The label text is chosen from isFemale before the tap flips it.
                if (isFemale) {
                    tvSex.setText("我是女生");
                } else {
                    tvSex.setText("我是男生");
                }
                tvSex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap flips isFemale and sets mTvChannel from the value it had before
                        // the flip. loadBooks then requests data with the new sex.
                        if (isFemale) {
                            mTvChannel.setText("我是女生");
                            isFemale = false;
                        } else {
                            mTvChannel.setText("我是男生");
                            isFemale = true;
                        }
                        popup.dismiss();
                        loadBooks();
                    }
                });
                // Shifts the popup up by a third of popup.getHeight(); a height of 300 gives a y
                // offset of -100.
                popup.showAsDropDown(mLlChannel, 0, -(popup.getHeight() / 3));
                break;
            case R.id.ll_books_category:
                openActivity(BookCategoryActivity.class);
                break;
            case R.id.ll_books_rank:
                openActivity(BookRankActivity.class);
                break;
            case R.id.ll_books_complete:
                openActivity(BookOverActivity.class);
                break;
            case R.id.ll_books_serialize:
                openActivity(BookSerializeActivity.class);
                break;
            default:
                break;
        }
    }
}
