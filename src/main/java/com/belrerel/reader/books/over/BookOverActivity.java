/*
 * Shows a paged, vertical list of books fetched through OverBookViewModel and lets the user open a
 * book or leave the screen. initViews builds the adapter over the shared books list, observes the
 * view model's LiveData and requests the first page. Each later load-more gesture calls loadData
 * again with the current page. Results come back through showBooks, which appends them, advances
 * page and ends the load-more animation, or shows a retry status when the first load is empty. The
 * adapter reads the same list instance as books, so changes show only after notifyDataSetChanged.
 */
package com.belrerel.reader.books.over;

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
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.MultiTypeAdapter;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class BookOverActivity extends BaseActivity implements OnRefreshListener {

  @BindView(R.id.rl_top) RelativeLayout mRlTop;
  @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.rv_list) RecyclerView mRvList;

  private OverBookViewModel viewModel;
  /**
   * Passed by reference to the adapter; showBooks clears and appends to it but never replaces it.
   */
  private List<BookInfo> books = new ArrayList<>();
  private CommonAdapter<BookInfo> adapter;
  /**
   * One-based number of the next page to request; it moves forward only after a non-empty result.
   */
  private int page = 1;
  /**
   * Stays true until the first non-empty page arrives, and chooses between the full-screen status
   * and the load-more footer for both loading and empty results.
   */
  private boolean firstLoad = true;

  private void showBooks(List<BookInfo> books) {
    showStatus(false, "");
    if (books != null && !books.isEmpty()) {
      // Example: page 1 returns 10 books, so the list is cleared, filled with those 10, and page
      // becomes 2.
      if (firstLoad) {
        this.books.clear();
        firstLoad = false;
        this.books.addAll(books);
      } else {
        this.books.addAll(books);
        mRefreshLayout.finishLoadMore(true);
      }
      page++;
    } else {
      // A null or empty first result leaves nothing to show, so a tappable status retries the same
      // page. An empty later result instead marks the footer as having no more data.
      if (firstLoad) {
        showStatus(true, "未获取数据,请稍后再试", new android.view.View.OnClickListener() {
          @Override public void onClick(View v) {
            loadData();
          }
        });
      } else {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
    mRvList.getAdapter().notifyDataSetChanged();
  }

  private void loadData() {
    if (firstLoad) {
      showStatus(true, "正在加载...");
    }
    viewModel.loadBooks(page);
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    loadData();
  }

  @Override protected int getLayoutId() {
    return R.layout.app_books_activity_over;
  }

  @Override protected void initViews() {
    StatusBarHelper.applyTopPadding(this, mRlTop);
    mRefreshLayout.setOnLoadMoreListener(this);
    mRvList.setLayoutManager(new LinearLayoutManager(this));
    // Binds each row from the shared books list; a state of 1 gets the finished label and any
    // other value the ongoing one.
    adapter = new CommonAdapter<BookInfo>(this, R.layout.app_books_item_book_info, books) {
      @Override protected void convert(CommonViewHolder holder, BookInfo bookInfo, int position) {
        SafeImageLoader.getInstance()
            .load(context, bookInfo.getCover(), (ImageView) holder.findView(R.id.iv_book_cover));
        holder.setText(R.id.tv_name, bookInfo.getName())
            .setText(R.id.tv_state, bookInfo.getState() == 1 ? "完结" : "连载")
            .setText(R.id.tv_book_first_category, bookInfo.getFirstCategory())
            .setText(R.id.tv_book_second_category, bookInfo.getSecondCategory())
            .setText(R.id.tv_book_count, bookInfo.getCount())
            .setText(R.id.tv_book_desc, bookInfo.getDesc());
      }
    };
    mRvList.setAdapter(adapter);
    adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
      @Override public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // position indexes books directly, which matches the row because the adapter reads from
        // the same list.
        BookInfo bookInfo = books.get(position);
        BookNavigator.openBookInfo(context, bookInfo);
      }

      @Override public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        return false;
      }
    });
    viewModel = ViewModelProviders.of(this).get(OverBookViewModel.class);
    viewModel.getBooks().observe(this, new Observer<List<BookInfo>>() {
      @Override public void onChanged(List<BookInfo> books) {
        BookOverActivity.this.showBooks(books);
      }
    });
    // Starts the first request; because firstLoad is still true, this also shows the loading
    // status.
    loadData();
  }

  @Override protected View getRefreshView() {
    return mRefreshLayout;
  }

  @OnClick(R.id.ll_back)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
    }
  }
}
