/*
 * Shows a pull-to-refresh, load-more list of news slots with a row of top ads above it. loadData
 * connects the RecyclerView to a NewsAdapter, then observes NewsViewModel's first-page and
 * more-page LiveData and a CommonAdViewModel for the NEWS_TOP position, and finally starts the
 * first load. Refresh and load-more gestures call back into the view model, and its results come
 * back through those observers. The back button is forwarded to whatever BackListener the host
 * set.
 */
package com.belrerel.reader.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.ad.CommonAdViewModel;
import com.belrerel.reader.news.viewmodel.NewsViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import unnamed.AdPosition;
import unnamed.AdSlot;
import android.arch.lifecycle.Observer;
import unnamed.BasePageFragment;
import unnamed.NewsAdapter;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class NewsListFragment extends BasePageFragment implements RefreshListener {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;

    private NewsAdapter newsAdapter;

    private NewsViewModel viewModel;

    public static NewsListFragment newInstance() {
        NewsListFragment newsListFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    /**
     * Turns the status display on with a loading text; the newsLiveData observer later turns it
     * off on success or swaps in a retry message when the result is empty.
     */
    private void loadFirstPage() {
        showStatus(true, "正在加载...");
        viewModel.loadNews(true);
    }

    @Override
    protected View createView() {
        return mRefreshLayout;
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Pull-to-refresh reloads page one, and the view model resets its paging counter to 2 as part
     * of that load.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        viewModel.loadNews(true);
    }

    @Override
    protected void loadData() {
        StatusBarHelper.applyTopPadding(getContext(), mRlTop);

        // Default-key view model scoped to this fragment, so it survives configuration changes
        // along with its page counter.
        viewModel = ViewModelProviders.of(this).get(NewsViewModel.class);

        mRvNewsList.setNestedScrollingEnabled(false);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        newsAdapter = new NewsAdapter(getContext());
        mRvNewsList.setAdapter(newsAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // An empty first page is treated as a failure, because the view model also posts an empty
        // list on error; tapping the retry text runs loadFirstPage again.
        viewModel.getNewsLiveData().observe(this, new Observer<List<AdSlot>>() {

            public void onNewsLoaded(List<AdSlot> o) {
                if (o.size() > 0) {
                    showStatus(false, "");
                    newsAdapter.setItems(o);
                    mRefreshLayout.finishRefresh();
                } else {
                    showStatus(true, "数据获取异常!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFirstPage();
                        }
                    });
                }
            }

            @Override
            public void onChanged(List<AdSlot> slots) {
                onNewsLoaded(slots);
            }
        });
        // An empty more-page result, including one caused by an error, marks the list as
        // exhausted, so the footer stops offering load-more.
        viewModel.getMoreLiveData().observe(this, new Observer<List<AdSlot>>() {

            public void onMoreLoaded(List<AdSlot> o) {
                if (o.size() > 0) {
                    newsAdapter.appendItems(o);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onChanged(List<AdSlot> slots) {
                onMoreLoaded(slots);
            }
        });
        // Keyed by the slot name, so this ad view model stays separate from any CommonAdViewModel
        // requested for a different position in the same fragment scope.
        CommonAdViewModel adViewModel = ViewModelProviders.of(this).get(AdPosition.NEWS_TOP.getSlotName(), CommonAdViewModel.class);
        adViewModel.setRequestParams(AdPosition.NEWS_TOP);
        adViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(List<AdInfo> ads) {
                newsAdapter.setTopAds(ads);
            }
        });
        loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        viewModel.loadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_news_fragment_list;
    }

    /**
     * The back press is dropped when no listener was set.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                if (backListener != null) {
                    backListener.onBack();
                }
                break;
        }
    }

    private BackListener backListener;

    public interface BackListener {
        void onBack();
    }
}
