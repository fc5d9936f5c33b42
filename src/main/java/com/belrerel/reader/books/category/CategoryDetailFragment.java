/*
 * Pages through the books of one channel and category in a two-column grid. onPageHide wires the
 * grid, its adapter, the load-more listener and the ViewModel observer; onPageShow requests the
 * current page, and loadFirstPage relies on the viewModel that onPageHide assigns. Each result
 * arrives through LiveData in onBooksLoaded, which fills or ends the list and advances page.
 * books, page and firstPage carry the paging state between loads.
 */
package com.belrerel.reader.books.category;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookNavigator;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.ContentFragment;
import unnamed.MultiTypeAdapter;
import unnamed.SafeImageLoader;
import android.arch.lifecycle.Observer;
import unnamed.RefreshLayout;
import unnamed.OnRefreshListener;
import android.arch.lifecycle.ViewModelProviders;

/**
 * 分类详情子界面
 */

public class CategoryDetailFragment extends ContentFragment implements OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvCateList;

    private CommonAdapter<BookInfo> adapter;
    private List<BookInfo> books = new ArrayList<>();
    /**
     * Next page number to request, starting at 1.
     */
    private int page =1;
    /**
     * True until the first non-empty result; decides whether an empty result shows the retry
     * status or ends load-more.
     */
    private boolean firstPage = true;
    private int channel;
    private String category;

    private CategoryDetailViewModel viewModel;

    /**
     * Channel and category travel in the arguments bundle, read back in onCreate, so they survive
     * the fragment being recreated.
     */
    public static CategoryDetailFragment newInstance(int channel, String category) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_channel", channel);
        bundle.putString("arg_category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onBooksLoaded(List<BookInfo> bookInfoList) {
        showStatus(false,"");
        if(null == bookInfoList || bookInfoList.isEmpty()){
            // A null result, which the ViewModel posts on a failed request, takes this path too.
            // Example: an empty first response shows a retry message that calls loadFirstPage with
            // page still 1; an empty response after pages 1 and 2 loaded (page is 3) tells the
            // layout there is no more data.
            if(firstPage){
                showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFirstPage();
                    }
                });
            }else{
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }else {
            if(firstPage){
                // books is the list the adapter was built on, so it is changed in place rather
                // than replaced.
                books.clear();
                firstPage = false;
                books.addAll(bookInfoList);
            }else {
                books.addAll(bookInfoList);
                mRefreshLayout.finishLoadMore(true);
            }
            // page advances only after a non-empty result, so an empty or failed response leaves
            // the same page to be requested again.
            page++;
        }
        mRvCateList.getAdapter().notifyDataSetChanged();
    }

    private void loadFirstPage(){
        showStatus(true, "正在加载中...");
        viewModel.loadBooks(channel,category,page);
    }

    private void loadNextPage(){
        viewModel.loadBooks(channel,category,page);
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        loadFirstPage();
    }



    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Registered as the load-more listener in onPageHide; it requests page, the next page not
        // yet loaded.
        loadNextPage();
    }

    @Override
    protected View createView() {
        return mRefreshLayout;
    }
    @Override
    protected void onPageHide() {
        super.onPageHide();

        mRefreshLayout.setOnLoadMoreListener(this);

        mRvCateList.setLayoutManager(new GridLayoutManager(getContext(),2));
        adapter = new CommonAdapter<BookInfo>(getContext(), R.layout.app_books_item_channel_category,books) {
            @Override
            protected void convert(CommonViewHolder holder, BookInfo bookInfo, int position) {
                SafeImageLoader.getInstance().load(context,bookInfo.getCover(),(ImageView) holder.findView(R.id.iv_book_cover));
                holder.setText(R.id.tv_name,bookInfo.getName());
            }
        };
        mRvCateList.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes books directly, the same list the adapter displays.
                BookInfo bookInfo = books.get(position);
                BookNavigator.openBookInfo(context,bookInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });


        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, and observing with
        // this ties delivery of results to the fragment's lifecycle.
        viewModel = ViewModelProviders.of(this).get(CategoryDetailViewModel.class);
        viewModel.getBooksLiveData().observe(this, new Observer<List<BookInfo>>() {
            @Override
            public void onChanged(List<BookInfo> bookInfoList) {
                onBooksLoaded(bookInfoList);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment_category_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = getArguments().getInt("arg_channel");
            category = getArguments().getString("arg_category");
        }

    }

}
