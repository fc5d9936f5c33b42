/*
 * Shows a vertical list of recommended books. initViews builds an adapter over bookList, observes
 * the LiveData of RecBookViewModel, and then starts the first load. Each load shows a loading
 * status and asks the view model to fetch. The observer then either replaces bookList and
 * refreshes the adapter, or clears it and shows a retry status whose click loads again. Tapping a
 * row opens that book's detail through BookNavigator, and the back button finishes the activity.
 */
package com.belrerel.reader.books.rec;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.ViewModelProviders;

public class BookRecListActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * The adapter is built over this same list object. The list is changed in place with clear and
     * addAll and never reassigned, so the adapter keeps seeing its contents.
     */
    private List<BookInfo> bookList = new ArrayList<>();
    private CommonAdapter<BookInfo> adapter;
    private int page;
    private RecBookViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_activity_rec_list;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Binds one row: the cover goes through SafeImageLoader and the remaining fields are set
        // as text. A state of 1 shows the finished label, and any other value shows the serialized
        // label.
        adapter = new CommonAdapter<BookInfo>(this, R.layout.app_books_item_book_info, bookList) {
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
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                // Position indexes bookList directly, which matches the rows because the adapter
                // was created over this list.
                BookInfo bookInfo = bookList.get(position);
                BookNavigator.openBookInfo(context, bookInfo);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // The view model is scoped to this activity, so it survives configuration changes, and the
        // observer below follows the activity lifecycle.
        viewModel = ViewModelProviders.of(this).get(RecBookViewModel.class);
        viewModel.getBooks().observe(this, new Observer<List<BookInfo>>() {
            public void onBooksChanged(List<BookInfo> bookList) {
                // The view model posts null when its request fails, so a failed request and an
                // empty result both take the else branch.
                if (bookList != null && !bookList.isEmpty()) {
                    BookRecListActivity.this.bookList.clear();
                    BookRecListActivity.this.bookList.addAll(bookList);
                    refreshList();

                } else {
                    BookRecListActivity.this.bookList.clear();
                    // The status view's click reruns loadBooks, which shows the loading status
                    // again and re-requests.
                    showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadBooks();
                        }
                    });
                }
            }

            @Override
            public void onChanged(List<BookInfo> books) {
                onBooksChanged(books);
            }
        });
        // Runs after viewModel is assigned and observed, because loadBooks dereferences viewModel
        // and the result must reach a registered observer.
        loadBooks();
    }

    @Override
    protected View getRefreshView() {
        return mRefreshLayout;
    }

    private void refreshList() {
        // Hides the status view so the freshly filled list becomes visible before the adapter
        // redraws.
        showStatus(false, " ");
        mRvList.getAdapter().notifyDataSetChanged();
    }

    private void loadBooks() {
        showStatus(true, "正在加载...");
        viewModel.loadBooks(page);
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
