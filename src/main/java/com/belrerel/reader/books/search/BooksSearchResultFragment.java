/*
 * Shows paged search results for a keyword, and falls back to recommended books when a search
 * finds nothing. search sets or resets the keyword and paging, and searchBooks asks
 * SearchResultViewModel for the current page. The results observer replaces or appends the result
 * list, advances the page and ends load-more. The refresh layout's load-more callback reruns
 * searchBooks for the next page. An empty first page triggers a recommendations request, whose
 * observer fills a second list or shows a retry status.
 */
package com.belrerel.reader.books.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.Observer;
import unnamed.BasePageFragment;
import unnamed.BookListAdapter;
import unnamed.BookNavigator;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.MultiTypeAdapter;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.SafeImageLoader;
import android.arch.lifecycle.ViewModelProviders;

public class BooksSearchResultFragment extends BasePageFragment implements OnRefreshListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_book_search_result_list)
    RecyclerView mRvResultList;
    @BindView(R.id.ll_rec)
    LinearLayout mLlRec;
    @BindView(R.id.rv_book_search_result_rec)
    RecyclerView mRvResultRec;
    /**
     * The result list adapter; it receives the current keyword after each non-empty page.
     */
    private BookListAdapter resultAdapter;
    private CommonAdapter<BookInfo> recAdapter;
    private List<BookInfo> results = new ArrayList<>();
    private String keyword;
    /**
     * Stays true until the first non-empty page for the current keyword arrives. It decides
     * between replacing and appending results, and between showing recommendations and ending
     * load-more.
     */
    private boolean firstPage = true;
    /**
     * The next page to request. It starts at 1, is reset to 1 on a new keyword, and is incremented
     * after each non-empty page.
     */
    private int page = 1;
    private SearchResultViewModel viewModel;
    private List<BookInfo> recBooks = new ArrayList<>();

    /**
     * Called by the recommendations observer. A null or empty list hides the block and shows a
     * retry status that requests the recommendations again.
     */
    private void updateRecBooks(List<BookInfo> bookInfos) {
        recBooks.clear();
        if (bookInfos != null && !bookInfos.isEmpty()) {
            mLlRec.setVisibility(View.VISIBLE);
            recBooks.addAll(bookInfos);
        } else {
            mLlRec.setVisibility(View.GONE);
            showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.loadRecommendBooks();
                }
            });
        }
        mRvResultRec.getAdapter().notifyDataSetChanged();
    }

    private void searchBooks(String keyword) {
        // The loading status and hidden recommendations apply only to the first page; later pages
        // rely on the load-more footer.
        if (firstPage) {
            showStatus(true, "正在加载...");
            mLlRec.setVisibility(View.GONE);
        }

        viewModel.search(keyword, page);
    }

    private void showSearchResults(List<BookInfo> bookList) {
        showStatus(false, "");

        // Any search result, empty or not, first clears and hides the recommendation block.
        recBooks.clear();
        mLlRec.setVisibility(View.GONE);
        mRvResultRec.getAdapter().notifyDataSetChanged();
        if (bookList != null && !bookList.isEmpty()) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Example for keyword X: page 1 returns 10 books, so results are replaced, firstPage
            // becomes false and page becomes 2. A load-more then returns 10 more, which are
            // appended, and page becomes 3. The next load-more returns empty, which shows the
            // no-more-data footer.
            if (firstPage) {
                results.clear();
                firstPage = false;
                results.addAll(bookList);

            } else {
                results.addAll(bookList);
                mRefreshLayout.finishLoadMore(true);
            }

            page++;
            resultAdapter.setKeyword(keyword);
        } else {
            // On an empty first page the result list is hidden and recommendations are requested;
            // their observer then fills mLlRec through updateRecBooks.
            if (firstPage) {
                mLlRec.setVisibility(View.VISIBLE);
                viewModel.loadRecommendBooks();
                mRefreshLayout.setVisibility(View.GONE);
            } else {
                //没有更多数据了...
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        resultAdapter.notifyDataSetChanged();
    }


    public static BooksSearchResultFragment newInstance() {
        BooksSearchResultFragment fragment = new BooksSearchResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView() {
        return mRefreshLayout;
    }

    /**
     * An empty keyword is ignored. A new keyword resets paging. The same keyword searches again
     * only while no non-empty page has arrived, so repeating a successful search keeps the current
     * results.
     */
    public void search(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (!keyword.equals(this.keyword)) {
                this.keyword = keyword;
                //重置分页逻辑
                page = 1;
                results.clear();
                firstPage = true;
                searchBooks(keyword);
            } else {
                this.keyword = keyword;
                if (firstPage) {
                    searchBooks(keyword);
                }
            }
        }
    }

    /**
     * Registered as the load-more listener in loadData, so this fetches the next page of the
     * current keyword.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(keyword)) {
            searchBooks(keyword);
        }
    }

    @Override
    protected void loadData() {
        mRefreshLayout.setOnLoadMoreListener(this);
        // Nested scrolling is turned off on both lists so that scrolling passes to the enclosing
        // container.
        mRvResultList.setNestedScrollingEnabled(false);
        mRvResultList.setLayoutManager(new LinearLayoutManager(getContext()));

        mRvResultRec.setNestedScrollingEnabled(false);
        mRvResultRec.setLayoutManager(new LinearLayoutManager(getContext()));

        recAdapter = new CommonAdapter<BookInfo>(getContext(), R.layout.app_books_item_book_info, recBooks) {
            @Override
            protected void convert(CommonViewHolder holder, final BookInfo item, int position) {
                ImageView imageView = (ImageView) holder.findView(R.id.iv_book_cover);
                SafeImageLoader.getInstance().load(context, item.getCoverUrl(), imageView);
                holder.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_state, item.getState() == 1 ? "完结" : "连载")
                        .setText(R.id.tv_book_first_category, item.getFirstCategory())
                        .setText(R.id.tv_book_second_category, item.getSecondCategory())
                        .setText(R.id.tv_book_count, item.getBookCount())
                        .setText(R.id.tv_book_desc, item.getDescription());
            }
        };

        recAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Indexes recBooks, the list this adapter was built over.
                BookInfo bookInfo = recBooks.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRvResultRec.setAdapter(recAdapter);


        resultAdapter = new BookListAdapter(getContext(), R.layout.app_books_item_book_info, results);
        resultAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                BookInfo bookInfo = results.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRvResultList.setAdapter(resultAdapter);

        // search, onRefresh and the retry click all dereference viewModel, so they depend on
        // loadData having run first. loadData itself starts no request.
        viewModel = ViewModelProviders.of(this).get(SearchResultViewModel.class);
        viewModel.getSearchResults().observe(this, new Observer<List<BookInfo>>() {
            public void onResultsChanged(List<BookInfo> bookInfos) {
                showSearchResults(bookInfos);
            }

            @Override
            public void onChanged(List<BookInfo> books) {
                onResultsChanged(books);
            }
        });

        viewModel.getRecommendBooks().observe(this, new Observer<List<BookInfo>>() {
            public void onRecBooksChanged(List<BookInfo> bookInfos) {
                updateRecBooks(bookInfos);
            }

            @Override
            public void onChanged(List<BookInfo> books) {
                onRecBooksChanged(books);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment_search_result;
    }


}
