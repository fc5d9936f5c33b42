/*
 * Lists one channel's books page by page with load-more, and opens a book's detail screen on tap.
 * The channel comes from the arguments set by newInstance. loadBooks asks
 * ChannelSerializeViewModel for the current page, and the LiveData observer hands each posted list
 * to showBooks, which appends it to books, advances page and refreshes the adapter. firstLoad
 * decides whether an empty result shows a retry status or ends load-more. viewModel is assigned in
 * onPageHide, so that method must have run before onPageShow or a load-more calls loadBooks.
 */
package com.belrerel.reader.books.serialize;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.Observer;
import unnamed.BookNavigator;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.ContentFragment;
import unnamed.MultiTypeAdapter;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.SafeImageLoader;
import android.arch.lifecycle.ViewModelProviders;

public class ChannelSerializeFragment extends ContentFragment implements OnRefreshListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private CommonAdapter<BookInfo> adapter;
    private ChannelSerializeViewModel viewModel;

    /**
     * channel stays 0 if no arguments were set; newInstance always sets it.
     */
    private int channel;

    private List<BookInfo> books = new ArrayList<>();
    /**
     * page starts at 1 and advances only after a non-empty result, so an empty or failed load
     * repeats the same page next time.
     */
    private int page = 1;
    /**
     * Stays true until the first non-empty list arrives; it selects between the retry status and
     * the no-more-data footer for empty results.
     */
    private boolean firstLoad = true;

    public static ChannelSerializeFragment newInstance(int channel) {
        ChannelSerializeFragment fragment = new ChannelSerializeFragment();
        Bundle args = new Bundle();
        args.putInt("arg_channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    private void showBooks(List<BookInfo> bookInfos) {
        showStatus(false, "");
        // A null list, which the view model posts on error, is handled the same as an empty one.
        if (bookInfos == null || bookInfos.isEmpty()) {
            if (firstLoad) {
                showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadBooks();
                    }
                });
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (firstLoad) {
                // Clearing before the first fill drops any earlier entries; after that, lists are
                // only appended. Example: a first list of 6 leaves 6 books and page 2, and a
                // load-more of 6 leaves 12 books and page 3.
                books.clear();
                firstLoad = false;
                books.addAll(bookInfos);
            } else {
                books.addAll(bookInfos);
                mRefreshLayout.finishLoadMore(true);
            }
            ++page;
        }
        mRvList.getAdapter().notifyDataSetChanged();
    }

    private void loadBooks() {
        // The loading status covers only the first load; later loads rely on the refresh layout's
        // footer.
        if (firstLoad) {
            showStatus(true, "正在加载...");
        }
        viewModel.loadBooks(channel, page);
    }

    @Override
    protected void onPageShow() {
        super.onPageShow();
        loadBooks();
    }

    /**
     * Registered through setOnLoadMoreListener, so this runs on load-more and requests the page
     * that page currently points to.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadBooks();
    }

    @Override
    protected View createView() {
        return mRefreshLayout;
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();

        mRefreshLayout.setOnLoadMoreListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<BookInfo>(getContext(), R.layout.app_books_item_book_info, books) {
            @Override
            protected void convert(CommonViewHolder holder, BookInfo data, int position) {
                SafeImageLoader.getInstance().load(context, data.getCover(), (ImageView) holder.findView(R.id.iv_book_cover));
                holder.setText(R.id.tv_name, data.getName())
                        .setText(R.id.tv_state, data.getStatus() == 1 ? "完结" : "连载")
                        .setText(R.id.tv_book_first_category, data.getFirstCategory())
                        .setText(R.id.tv_book_second_category, data.getSecondCategory())
                        .setText(R.id.tv_book_count, data.getBookCount())
                        .setText(R.id.tv_book_desc, data.getDesc());

            }
        };
        mRvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                BookInfo bookInfo = books.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // ViewModelProviders.of(this) scopes the view model to this fragment so it outlives
        // configuration changes, and observing with this ties delivery to the fragment's
        // lifecycle.
        viewModel = ViewModelProviders.of(this).get(ChannelSerializeViewModel.class);
        viewModel.getBooks().observe(this, new Observer<List<BookInfo>>() {
            @Override
            public void onChanged(List<BookInfo> bookInfos) {
                showBooks(bookInfos);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment_serialize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate so channel is set before a page show triggers a load.
            channel = getArguments().getInt("arg_channel");
        }
    }
}
