/*
 * Shows the user's reading history as a list and lets each row toggle bookshelf membership or be
 * deleted. initViews builds an adapter over historyItems and observes HistoryManager's live data.
 * loadHistory then asks the manager to refresh, and each emission replaces historyItems and either
 * redraws the list or shows a retry status. The adapter holds historyItems by reference, so the
 * observer and the delete handler change that same list and then notify the adapter.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import android.arch.lifecycle.Observer;
import unnamed.BookshelfManager;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.HistoryManager;
import unnamed.HistoryRecord;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;

public class HistoryActivity extends BaseActivity {


    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;


    /**
     * Reads rows from historyItems, the list it was given in initViews.
     */
    private CommonAdapter<HistoryRecord> adapter;
    private List<HistoryRecord> historyItems = new ArrayList<>();

    /**
     * Assigned in initViews before loadHistory is first called. loadHistory and the bookshelf
     * handler use it, so neither may run earlier.
     */
    private HistoryManager historyManager;


    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Splits the elapsed milliseconds into days, hours, minutes, seconds and leftover
     * milliseconds, then reports only the largest nonzero unit. Example: 90,061,000 ms is 1 day, 1
     * hour, 1 minute and 1 second, so it returns "01天前浏览过". 3,600,000 ms gives "01小时前浏览过".
     */
    public static String formatTimeAgo(long duration) {
        long days = duration / (24 * 60 * 60 * 1000);
        long hours = (duration - (days * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (duration - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000)) / (60 * 1000);
        long seconds = (duration - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000;
        long milliseconds = duration - (days * 24 * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000) - (seconds * 1000);

        // Each unit is padded to at least two digits, so 5 becomes "05" and 12 stays "12".
        String daysStr = days < 10 ? "0" + days : "" + days;
        String hoursStr = hours < 10 ? "0" + hours : "" + hours;
        String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;
        String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;
        String millisecondsStr = milliseconds < 10 ? "0" + milliseconds : "" + milliseconds;
        // Milliseconds are padded to three digits: 7 becomes "07" and then "007", and 45 becomes
        // "045".
        if (milliseconds < 100) {
            millisecondsStr = "0" + millisecondsStr;
        }

        // Checked from the largest unit down, so 0 days and 2 hours gives hours even when minutes
        // and seconds are nonzero.
        if (days > 0) {
            return daysStr + "天前浏览过";
        } else if (hours > 0) {
            return hoursStr + "小时前浏览过";
        } else if (minutes > 0) {
            return minutesStr + "分钟前浏览过";
        } else if (seconds > 0) {
            return secondsStr + "秒前浏览过";
        } else {
            return millisecondsStr + "毫秒前浏览过";
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        // Hides the status overlay before the list is redrawn with the new historyItems.
        showStatus(false, " ");
        mRvList.getAdapter().notifyDataSetChanged();
    }

    private void loadHistory() {
        // Only starts the request. The records arrive later in the live-data observer registered
        // in initViews.
        showStatus(true, "正在加载...");
        historyManager.refresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_me_activity_history;
    }

    @Override
    protected void initViews() {

        StatusBarHelper.applyTopPadding(this, mRlTop);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each bound row. The "time ago" text is computed from the current clock
        // at bind time, so it changes only when the row is rebound.
        adapter = new CommonAdapter<HistoryRecord>(this, R.layout.app_me_item_history_info,
                historyItems) {
            @Override
            protected void convert(CommonViewHolder holder, final HistoryRecord historyInfo, final int position) {
                //设置封面
                SafeImageLoader.getInstance().load(context, historyInfo.getBookCover(),
                        (ImageView) holder.findView(R.id.iv_book_cover));

                //设置文本
                holder.setText(R.id.tv_name, historyInfo.getBookName())
                        .setText(R.id.tv_time_tip, formatTimeAgo(System.currentTimeMillis() - historyInfo.getLastVisitTime()))
                        .setSelected(R.id.ll_bookshelf, historyInfo.isCollect());

                // Flips the record's collect flag and adds or removes the book on the shelf to
                // match. It then passes the record to historyManager.deleteHistory and rebinds the
                // row so the ll_bookshelf selected state follows isCollect.
                holder.setOnClickListener(R.id.ll_bookshelf, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (historyInfo.isCollect()) {
                            BookshelfManager.getInstance().removeBook(historyInfo.getBookId());
                            historyInfo.setCollect(false);
                        } else {
                            historyInfo.setCollect(true);
                            BookshelfManager.getInstance().addBook(historyInfo.getBookId());
                        }

                        historyManager.deleteHistory(historyInfo);

                        // Uses the holder's current adapter position rather than the position
                        // captured at bind time, because earlier rows may have been removed since
                        // then.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row leaves the adapter's backing list before notifyItemRemoved, so
                        // the item count already matches when the adapter is told. The row's
                        // position is read now, as rows above it may have gone since it was bound.
                        historyItems.remove(historyInfo);
                        // Removes the record from the manager by book id. This is the same
                        // singleton held in historyManager.
                        HistoryManager.getInstance().removeHistory(historyInfo.getBookId());
                        notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
            }
        };

        mRvList.setAdapter(adapter);


        // The observer is tied to this activity's lifecycle, so emissions stop when the activity
        // is destroyed.
        historyManager = HistoryManager.getInstance();
        historyManager.getHistoryLiveData().observe(this, new Observer<List<HistoryRecord>>() {
            @Override
            public void onChanged(List<HistoryRecord> data) {
                updateHistory(data);
            }

            public void updateHistory(List<HistoryRecord> data) {
                // historyItems is cleared before the branch, so a null or empty emission leaves
                // the backing list empty.
                historyItems.clear();
                if (data == null || data.isEmpty()) {
                    // Shows an error status whose click runs loadHistory again as a retry.
                    showStatus(true, "未获取数据,请稍后再试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadHistory();
                        }
                    });
                } else {

                    historyItems.addAll(data);
                    refreshAdapter();
                }
            }
        });

        // Runs after the observer is registered, so the refreshed data is delivered to it.
        loadHistory();

    }

    @Override
    protected View getRefreshView() {
        // Gives the base class the SmartRefreshLayout as the page's refresh view.
        return mRefreshLayout;
    }

}
