/*
 * Shows the detail screen for one book passed in the launching Intent, with a recommendation
 * strip, two ad slots and a bookshelf toggle. start packs the BookInfo under "arg_book". initViews
 * reads it back, binds its fields and wires one recommendation ViewModel and two ad ViewModels, or
 * finishes at once if the extra is missing. LiveData observers copy results into the adapter and
 * into the topAds and listAds lists. Each onResume and each ad update moves a slot to its next ad
 * through that slot's index. The inBookshelf flag mirrors BookshelfManager and drives the label on
 * the add-to-shelf button.
 */
package com.belrerel.reader.books;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.reader.R;
import com.belrerel.reader.ad.CommonAdViewModel;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.books.adapter.BookRecAdapter;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.CatalogActivity;
import com.belrerel.reader.view.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDisplayer;
import unnamed.AdPosition;
import unnamed.AdReporter;
import unnamed.BookNavigator;
import unnamed.BookshelfManager;
import unnamed.ChannelUtil;
import com.blankj.utilcode.util.AppUtils;
import unnamed.SafeImageLoader;
import unnamed.StatusBarHelper;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

public class BookInfoActivity extends BaseActivity {

    /**
     * Filled in from the layout by BookInfoActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_name)
    TextView mTvNavName;
    @BindView(R.id.iv_book_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_book_name)
    TextView mTvName;
    @BindView(R.id.tv_book_state)
    TextView mTvState;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_book_category)
    TextView mTvCate;
    @BindView(R.id.tv_book_word_count)
    TextView mTvWordCount;
    @BindView(R.id.tv_book_desc)
    ExpandableTextView mTvDecs;
    @BindView(R.id.tv_book_index_count)
    TextView mTvIndexCount;
    @BindView(R.id.tv_book_index_state)
    TextView mTvIndexState;
    @BindView(R.id.rv_book_info_rc)
    RecyclerView mRvRecList;
    @BindView(R.id.iv_top_float)
    ImageView mIvTopFloat;
    @BindView(R.id.rl_list_ad)
    RelativeLayout mRlListAd;
    @BindView(R.id.iv_book_ad)
    ImageView mIvListAd;
    @BindView(R.id.tv_ad_title)
    TextView mAdTitle;
    @BindView(R.id.tv_ad_desc)
    TextView mAdDes;
    @BindView(R.id.tv_ad_btn)
    TextView mTvBtn;
    @BindView(R.id.tv_add_bookshelf)
    TextView mTvAddBookShelf;

    /**
     * Stays null if the Intent lacked the extra, which is why onResume checks it before touching
     * the shelf state.
     */
    private BookInfo bookInfo;

    private BookRecAdapter adapter;
    private BookInfoRecViewModel recViewModel;

    private CommonAdViewModel detailAdViewModel;
    private CommonAdViewModel listAdViewModel;
    /**
     * Latest ads for each slot, replaced as a whole on every LiveData update.
     */
    private List<AdInfo> topAds = new ArrayList<>();
    private List<AdInfo> listAds = new ArrayList<>();
    /**
     * Only ever incremented; each show picks index % size. With 3 ads and an index of 4, 4 % 3 = 1
     * selects the second ad.
     */
    private int topAdIndex;
    private int listAdIndex;
    /**
     * Cached bookshelf membership. It is read from BookshelfManager in bindBook and onResume and
     * flipped locally on each toggle.
     */
    private boolean inBookshelf;

    public static void start(Context context, BookInfo bookInfo) {
        // A null book makes start do nothing. The book is read back with getParcelableExtra under
        // the same key.
        if (bookInfo != null) {
            Intent intent = new Intent(context, BookInfoActivity.class);
            intent.putExtra("arg_book", bookInfo);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_activity_detail;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.applyTopPadding(this, mRlTop);
        // The horizontal list does not take part in nested scrolling with its parent.
        mRvRecList.setNestedScrollingEnabled(false);
        mRvRecList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The key must match the one start writes.
        bookInfo = getIntent().getParcelableExtra("arg_book");
        if (bookInfo != null) {
            bindBook(bookInfo);
            loadRecommendations();
            loadAds();
        } else {
            // Without a book nothing is bound or loaded, and the screen closes.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, so each resume shows the next ad in each slot.
        // An empty list hides that slot.
        showTopFloatAd();
        showListAd();
        if (bookInfo != null) {
            // Membership is re-read in case it changed while this screen was in the background.
            inBookshelf = BookshelfManager.getInstance().containsBook(bookInfo.getBookId());
            mTvAddBookShelf.setText(inBookshelf ? "已添加" : "加入书架");
        }
    }
    @OnClick({R.id.ll_back, R.id.tv_read, R.id.rl_catalog,R.id.ll_add_bookshelf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                BookNavigator.openReader(this, bookInfo);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_add_bookshelf:
                // The local flag and BookshelfManager are flipped together. For a book already on
                // the shelf, a tap removes it and the label goes from "已添加" (added) back to "加入书架"
                // (add to bookshelf).
                if (inBookshelf) {
                    inBookshelf = false;
                    BookshelfManager.getInstance().removeBook(bookInfo.getBookId());
                } else {
                    inBookshelf = true;
                    BookshelfManager.getInstance().addBook(bookInfo.getBookId());
                }
                mTvAddBookShelf.setText(inBookshelf ? "已添加" : "加入书架");
                break;
            case R.id.rl_catalog:
                // The catalog screen receives only the book id, under "book_id".
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", bookInfo.getBookId());
                openActivity(CatalogActivity.class, bundle);
                break;
        }
    }

    private void bindBook(BookInfo book) {
        SafeImageLoader.getInstance().load(this, book.getCoverUrl(), mIvCover);
        mTvNavName.setText(book.getName());
        mTvName.setText(book.getName());
        mTvAuthor.setText(book.getAuthor());
        // status 2 means the book is still being serialized
        mTvState.setText(book.getStatus() == 2 ? "连载" : "完结");
        mTvCate.setText(book.getCategory());
        mTvWordCount.setText(book.getWordCount());
        mTvDecs.setText(book.getDescription());
        // A chapter count of 120 gives "共120章".
        mTvIndexCount.setText("共" + book.getChapterCount() + "章");
        // Any status other than 2, including unknown values, shows "完结" (finished).
        mTvIndexState.setText(book.getStatus() == 2 ? "连载" : "完结");
        inBookshelf = BookshelfManager.getInstance().containsBook(book.getBookId());
        mTvAddBookShelf.setText(inBookshelf ? "已添加" : "加入书架");
    }

    private void loadRecommendations() {
        // The adapter is attached before observing, so the first onChanged has somewhere to put
        // the books.
        adapter = new BookRecAdapter(this);
        mRvRecList.setAdapter(adapter);
        recViewModel = ViewModelProviders.of(this).get(BookInfoRecViewModel.class);
        // Fetching before observing is fine, because LiveData delivers its latest value to a new
        // active observer.
        recViewModel.fetchRecommendations();
        recViewModel.getRecommendations().observe(this, new Observer<List<BookInfo>>() {
            @Override
            public void onChanged(@Nullable List<BookInfo> books) {
                // A null or empty result leaves the previously shown books in place.
                if (books != null && !books.isEmpty()) {
                    adapter.setBooks(books);
                }
            }
        });
    }

    private void loadAds() {
        // Keying by slot name gives two separate CommonAdViewModel instances. get(Class) alone
        // would return the same instance for both slots.
        detailAdViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_DETAIL_1.getSlotName(), CommonAdViewModel.class);
        detailAdViewModel.setRequestParams(AdPosition.BOOK_DETAIL_1);
        detailAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                // Clearing first means a null or empty update hides the slot, because
                // showTopFloatAd then sets the view to GONE.
                topAds.clear();
                if (adInfos != null && !adInfos.isEmpty()) {
                    topAds.addAll(adInfos);
                }
                // The slot is refreshed as soon as ads arrive, not only on the next resume.
                showTopFloatAd();
            }
        });
        listAdViewModel = ViewModelProviders.of(this).get(AdPosition.BOOK_DETAIL_2.getSlotName(), CommonAdViewModel.class);
        listAdViewModel.setRequestParams(AdPosition.BOOK_DETAIL_2);
        listAdViewModel.getAds().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                listAds.clear();
                if (adInfos != null && !adInfos.isEmpty()) {
                    listAds.addAll(adInfos);
                }
                showListAd();
            }
        });
    }

    // Each call shows the next ad in the loaded list, cycling through it
    private void showTopFloatAd() {
        if (topAds.size() > 0) {
            // The index is taken modulo the current size, so it stays in range after the list
            // shrinks.
            final AdInfo ad = topAds.get(topAdIndex % topAds.size());
            mIvTopFloat.setVisibility(View.VISIBLE);
            SafeImageLoader.getInstance().load(this, ad.getImageUrl(), mIvTopFloat);
            // Every display reports an impression with the channel and the app version code. A
            // resume and an ad update each count as one display.
            AdReporter.reportShow(ad, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
            // The listener captures this ad and replaces the previous one, so a tap opens the ad
            // currently shown, tagged with its slot.
            mIvTopFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDisplayer.show(context, ad, AdPosition.BOOK_DETAIL_1);
                }
            });
            topAdIndex++;
        } else {
            mIvTopFloat.setVisibility(View.GONE);
        }
    }

    private void showListAd() {
        if (listAds.size() > 0) {
            mRlListAd.setVisibility(View.VISIBLE);
            // The ad is chosen the same way as for the top slot, using this slot's own index and
            // list.
            final AdInfo ad = listAds.get(listAdIndex % listAds.size());
            SafeImageLoader.getInstance().load(this, ad.getImageUrl(), mIvListAd);
            mAdTitle.setText(ad.getTitle());
            mAdDes.setText(ad.getDescription());
            mTvBtn.setText(ad.getButtonText());
            // The impression is reported with the same channel and version code as the top slot.
            AdReporter.reportShow(ad, ChannelUtil.getChannel(), AppUtils.getAppVersionCode());
            mRlListAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDisplayer.show(context, ad, AdPosition.BOOK_DETAIL_2);
                }
            });
            listAdIndex++;
        } else {
            mRlListAd.setVisibility(View.GONE);
        }
    }
}
