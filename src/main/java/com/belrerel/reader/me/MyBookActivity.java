/*
 * Shows the books on the user's bookshelf and opens a book's detail page when its row is tapped.
 * initViews builds an adapter over books and observes BookshelfManager's live data. loadBooks then
 * asks the manager to refresh. Each emission either replaces books and redraws the list, or shows
 * an empty-shelf layout whose tap reloads.
 */
package com.belrerel.reader.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.books.bean.BookInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.Observer;
import unnamed.BookNavigator;
import unnamed.BookshelfManager;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.MultiTypeAdapter;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;

public class MyBookActivity extends BaseActivity {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Backing list of bookAdapter. The click handler indexes into it by adapter position, so its
     * contents must match what the adapter shows.
     */
    private List<BookInfo> books = new ArrayList<>();
    private CommonAdapter<BookInfo> bookAdapter;

    /**
     * Taken from the singleton when the activity object is constructed.
     */
    private BookshelfManager bookshelfManager = BookshelfManager.getInstance();

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // Hides the status overlay before the list is redrawn from books.
        showStatus(false, " ");
        mRvList.getAdapter().notifyDataSetChanged();
    }


    /**
     * Only starts the refresh. The shelf contents arrive through the observer registered in
     * initViews.
     */
    private void loadBooks() {
        bookshelfManager.refresh();
        showStatus(true, "正在加载...");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_me_activity_my_books;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        bookAdapter = new CommonAdapter<BookInfo>(this, R.layout.app_books_item_book_info,
                books) {
            @Override
            protected void convert(CommonViewHolder holder, BookInfo bookInfo, final int position) {

                //设置封面
                SafeImageLoader.getInstance().load(context, bookInfo.getCover(),
                        (ImageView) holder.findView(R.id.iv_book_cover));

                //设置文本
                holder.setText(R.id.tv_name, bookInfo.getName())
                        .setText(R.id.tv_state, bookInfo.getStatus() == 1 ? "完结" : "连载")
                        .setText(R.id.tv_book_first_category, bookInfo.getFirstCategory())
                        .setText(R.id.tv_book_second_category, bookInfo.getSecondCategory())
                        .setText(R.id.tv_book_count, bookInfo.getWordCount())
                        .setText(R.id.tv_book_desc, bookInfo.getDescription());
            }
        };
        mRvList.setAdapter(bookAdapter);

        // The position passed in is used to look up the book in books, which is also the adapter's
        // list.
        bookAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                final BookInfo bookInfo = books.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        bookshelfManager.getBookshelfLiveData().observe(this, new Observer<List<BookInfo>>() {
            @Override
            public void onChanged(List<BookInfo> data) {
                updateBooks(data);
            }

            public void updateBooks(List<BookInfo> data) {
                // On null or empty data it clears books and shows the empty-shelf layout. A tap on
                // that layout calls loadBooks again.
                if (data == null || data.isEmpty()) {
                    books.clear();
                    showEmptyView(View.inflate(context, R.layout.app_bookshelf_empty, null),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadBooks();
                                }
                            });
                } else {
                    books.clear();
                    books.addAll(data);
                    refreshAdapter();
                }
            }
        });

        // Runs after the observer is registered, so the refreshed shelf reaches it.
        loadBooks();

    }


    @Override
    protected View getRefreshView() {
        // Gives the base class the SmartRefreshLayout as the page's refresh view.
        return mRefreshLayout;
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
