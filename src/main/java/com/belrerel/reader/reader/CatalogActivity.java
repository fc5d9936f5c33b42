/*
 * Shows a book's chapter list and opens the reader when a chapter is tapped. initViews reads the
 * book id from the intent and binds the adapter and click handler to the shared catalogItems list.
 * It then subscribes to the view model's LiveData and starts the first load. Each emission
 * replaces the list contents and either redraws the list or shows a retry status. A tap writes a
 * ReadInfo record to the database, then passes the BookInfo from BookShelfCache to BookNavigator.
 */
package com.belrerel.reader.reader;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.books.bean.BookInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookNavigator;
import unnamed.BookShelfCache;
import unnamed.ChapterItem;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.MultiTypeAdapter;
import unnamed.ReadInfo;
import unnamed.StatusBarHelper;

public class CatalogActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private CommonAdapter<ChapterItem> catalogAdapter;
    private CatalogViewModel catalogViewModel;
    private long bookId;
    /**
     * The adapter holds this same list instance, so it is refilled in place with clear and addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<ChapterItem> catalogItems = new ArrayList<>();

    /**
     * Hides the status view and redraws the list from catalogItems; it is called only after the
     * list has been refilled.
     */
    private void refreshCatalog() {
        showStatus(false, " ");
        mRvList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the loading status, then asks the view model for chapters. The result arrives later
     * through the LiveData observer, not as a return value. The id becomes a String by
     * concatenation, so 42 becomes "42".
     */
    private void loadCatalog() {
        showStatus(true, "正在加载...");
        catalogViewModel.loadCatalog("" + bookId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_read_activity_catalog;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        // A missing extra yields 0, and any id of 0 or below closes the activity without loading.
        int id = getIntent().getIntExtra("book_id", 0);
        if (id > 0) {
            bookId = id;
            mRvList.setLayoutManager(new LinearLayoutManager(this));
            catalogAdapter = new CommonAdapter<ChapterItem>(this, R.layout.app_read_item_catalog_add, catalogItems) {
                @Override
                protected void convert(CommonViewHolder holder, ChapterItem item, int i) {
                    holder.setText(R.id.tv_catalog, item.getTitle());
                }
            };
            mRvList.setAdapter(catalogAdapter);
            catalogAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    ChapterItem chapter = catalogItems.get(i);
                    chapter.getChapterId();
                    // The lookup only decides between update and insert. The record written is
                    // always freshly built, so nothing read from savedInfo is kept.
                    ReadInfo savedInfo = ReaderApp.getDatabase().readInfoDao().findByBookId("" + chapter.getChapterId());
                    ReadInfo readInfo = new ReadInfo();
                    readInfo.setBookId("" + chapter.getChapterId());
                    // The chapter index is pageCount minus one: a pageCount of 5 gives 4, and a
                    // pageCount of 0 gives -1. The page position restarts at 0.
                    readInfo.setChapter(chapter.getPageCount() - 1);
                    readInfo.setPagePos(0);
                    if (savedInfo != null){
                        ReaderApp.getDatabase().readInfoDao().update(readInfo);
                    }else {
                        ReaderApp.getDatabase().readInfoDao().insert(readInfo);
                    }
                    BookInfo info = BookShelfCache.getInstance().getBook(chapter.getChapterId());
                    BookNavigator.openReader(context, info);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
            // The view model is scoped to this activity, and the observer is registered with the
            // activity as lifecycle owner, so it stops receiving values once the activity is
            // destroyed.
            catalogViewModel = ViewModelProviders.of(this).get(CatalogViewModel.class);
            catalogViewModel.getCatalogLiveData().observe(this, new Observer<List<ChapterItem>>() {
                // Null or empty data, including the null posted after a request error, empties the
                // list and shows a status whose click handler calls loadCatalog again.
                public void onDataChanged(List<ChapterItem> data) {
                    if (data != null && !data.isEmpty()) {
                        catalogItems.clear();
                        catalogItems.addAll(data);
                        refreshCatalog();
                    } else {
                        catalogItems.clear();
                        showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCatalog();
                            }
                        });
                    }
                }

                @Override
                public void onChanged(List<ChapterItem> chapters) {
                    onDataChanged(chapters);
                }
            });
            // Starts the first load; the only other path that calls loadCatalog is the retry
            // handler on the empty-data status.
            loadCatalog();
        } else {
            finish();
        }
    }

    @Override
    protected View getRefreshView() {
        return mRefreshLayout;
    }

    /**
     * Only the back button is bound to this handler; any other id falls through the switch with no
     * effect.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
