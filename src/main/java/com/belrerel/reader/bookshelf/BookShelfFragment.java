/*
 * Shows the user's bookshelf as a list, with a rotating banner ad above it. loadData builds the
 * list adapter over the fragment's own books list, subscribes to the shared BookshelfManager
 * LiveData, starts a refresh, and then sets up the banner ad ViewModel. Both observers copy
 * incoming data in place into lists the fragment owns, so the adapter and showTopBanner read the
 * latest contents. The banner moves on by one ad per showTopBanner call: on each ad update, in
 * onResume while the fragment is visible, and through refreshTopBanner, which the tab host calls.
 */
package com.belrerel.reader.bookshelf;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.ad.CommonAdViewModel;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.books.search.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDisplayer;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.BasePageFragment;
import unnamed.BookNavigator;
import unnamed.BookshelfManager;
import unnamed.ChannelUtil;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import com.blankj.utilcode.util.AppUtils;
import unnamed.MultiTypeAdapter;
import android.arch.lifecycle.Observer;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class BookShelfFragment extends BasePageFragment {
    private BookshelfManager bookshelfManager;
    private CommonAdapter<BookInfo> adapter;
    /**
     * Owned by the fragment and handed to the adapter in loadData; it is refilled in place and
     * never reassigned, so the adapter keeps seeing the same list.
     */
    private List<BookInfo> books = new ArrayList<>();
    /**
     * Last ad list from the ViewModel; when it is empty the banner slot is hidden.
     */
    private List<AdInfo> topBannerAds = new ArrayList<>();
    private CommonAdViewModel topBannerViewModel;
    /**
     * Rotation counter, taken modulo the ad count: with 3 ads and bannerIndex 4, the ad at index 1
     * is shown. It is not reset when a new ad list arrives.
     */
    private int bannerIndex;

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.iv_ad)
    ImageView mIvTopFloat;

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        // Empty arguments bundle; nothing in this class reads arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadTopBanner() {
        // Keyed by the slot name, so this fragment's store holds one CommonAdViewModel per ad
        // position and returns the same instance on later calls.
        topBannerViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_SHELF_TOP_BANNER.getSlotName(),
                CommonAdViewModel.class);
        topBannerViewModel.setRequestParams(AdPosition.BOOK_SHELF_TOP_BANNER);
        topBannerViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> ads) {
                // Cleared before copying, so a null or empty update leaves no stale ads and
                // showTopBanner then hides the slot.
                topBannerAds.clear();
                if (ads != null && !ads.isEmpty()) {
                    topBannerAds.addAll(ads);
                }
                showTopBanner();
            }
        });
    }

    // Shows the next top banner ad in rotation, or hides the slot when there are none
    private void showTopBanner() {
        if (topBannerAds.size() > 0) {
            final AdInfo ad = topBannerAds.get(bannerIndex % topBannerAds.size());
            mIvTopFloat.setVisibility(View.VISIBLE);
            // Each display loads the image and reports one show event, so every step of the
            // rotation is reported separately.
            SafeImageLoader.getInstance().load(this, ad.getImageUrl(), mIvTopFloat);
            AdReporter.reportShow(ad, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
            // The listener is replaced on each display and captures this ad, so a click opens the
            // ad currently on screen.
            mIvTopFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdDisplayer.show(getContext(), ad, AdPosition.BOOK_SHELF_TOP_BANNER);
                }
            });
            // Advanced only after a display, so the next call shows the following ad.
            bannerIndex++;
        } else {
            mIvTopFloat.setVisibility(View.GONE);
        }
    }

    private void notifyBookListChanged() {
        showStatus(false, " ");
        mRvList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Only starts the refresh; the books arrive through the LiveData observer registered in
     * loadData, not as a return value.
     */
    private void loadBooks() {
        showStatus(true, "正在加载...");
        BookshelfManager.getInstance().refresh();
    }

    @Override
    protected View createView() {
        return mRvList;
    }

    @Override
    protected void loadData() {
        StatusBarHelper.applyTopPadding(getContext(), mRlTop);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setNestedScrollingEnabled(false);
        // The adapter is built over the books field itself, which is why the observer below
        // mutates that list instead of assigning a new one.
        adapter = new CommonAdapter<BookInfo>(getContext(), R.layout.app_books_item_book_info, books) {
            @Override
            protected void convert(CommonViewHolder holder, BookInfo bookInfo, int position) {
                SafeImageLoader.getInstance().load(context, bookInfo.getCover(), (ImageView) holder.findView(R.id.iv_book_cover));
                // A state of 1 maps to the first label and every other value to the second.
                holder.setText(R.id.tv_name, bookInfo.getName()).setText(R.id.tv_state, bookInfo.getState() == 1 ? "完结" : "连载")
                        .setText(R.id.tv_book_first_category, bookInfo.getFirstCategory())
                        .setText(R.id.tv_book_second_category, bookInfo.getSecondCategory())
                        .setText(R.id.tv_book_count, bookInfo.getBookCount())
                        .setText(R.id.tv_book_desc, bookInfo.getDesc());
            }
        };

        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes the same books list the adapter renders.
                BookInfo bookInfo = books.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        bookshelfManager = BookshelfManager.getInstance();
        bookshelfManager.getBookshelfLiveData().observe(this, new Observer<List<BookInfo>>() {
            @Override
            public void onChanged(List<BookInfo> books) {
                // The observer's parameter shadows the field, hence the qualified access.
                BookShelfFragment.this.books.clear();
                if (books != null && !books.isEmpty()) {
                    BookShelfFragment.this.books.addAll(books);
                    notifyBookListChanged();
                } else {
                    // On a null or empty shelf an empty view is shown instead, and tapping it runs
                    // loadBooks again as a retry.
                    View emptyView = View.inflate(context, R.layout.app_bookshelf_empty, null);
                    showEmptyView(emptyView, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadBooks();
                        }
                    });
                }
            }
        });
        // The refresh starts only after the adapter and the observer are in place.
        loadBooks();
        loadTopBanner();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_bookshelf_fragment;
    }

    public void refreshTopBanner() {
        // Any exception from showTopBanner is dropped here, so outside callers never see a failure
        // from it.
        try {
            showTopBanner();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden by the tab host skips rotation on resume; the host refreshes it when
        // the tab is selected again.
        if (!isHidden()) {
            refreshTopBanner();
        }
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked(View view) {
        // Only the search icon is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_search:
                openActivity(SearchActivity.class);
                break;
        }
    }
}
