/*
 * Shows the search landing page: a tag group of category titles and a horizontal strip of
 * recommended books, both fed by SearchRecViewModel LiveData. loadData sets up the strip,
 * registers both observers, and then starts the first load. The ll_cate_change click reloads only
 * the categories. Tapping a tag passes its text to the listener set by the host, and tapping a
 * book opens its detail page.
 */
package com.belrerel.reader.books.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import android.arch.lifecycle.Observer;
import unnamed.BasePageFragment;
import unnamed.BookNavigator;
import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import unnamed.SafeImageLoader;
import unnamed.TabItem;
import android.arch.lifecycle.ViewModelProviders;

public class BooksSearchRecFragment extends BasePageFragment {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tag_rec)
    TagGroup mTagGroup;
    @BindView(R.id.ll_book_search_rec)
    LinearLayout mLlRec;
    @BindView(R.id.rv_book_search_rc)
    RecyclerView mRvBooks;
    /**
     * Set by the hosting activity. Tag clicks call it without a null check, so it must be set
     * before any tag can be tapped.
     */
    private BooksSearchRecFragment.OnKeywordSelectListener listener;
    private SearchRecViewModel viewModel;
    /**
     * Shared with the strip's adapter and changed in place, so the adapter always reads the
     * current contents.
     */
    private List<BookInfo> recBooks = new ArrayList<>();

    public static BooksSearchRecFragment newInstance() {
        BooksSearchRecFragment fragment = new BooksSearchRecFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.ll_cate_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cate_change:
                viewModel.loadCategories();
                break;
        }
    }

    private void refreshRecList() {
        showStatus(false, "正在加载...");
        // The whole recommendation block is hidden when the list is empty, so an empty strip
        // leaves no blank area.
        if (!recBooks.isEmpty()) {
            mLlRec.setVisibility(View.VISIBLE);
        } else {
            mLlRec.setVisibility(View.GONE);
        }
        mRvBooks.getAdapter().notifyDataSetChanged();
    }

    private void loadRecData() {
        showStatus(true, "正在加载...");
        viewModel.loadCategories();
        // Passes 1 and 0 to the view model as given; both requests report back through the
        // observers registered in loadData.
        viewModel.loadBooks(1, 0);
    }

    @Override
    protected View createView() {
        return mLlContent;
    }


    public void setOnKeywordSelectListener(BooksSearchRecFragment.OnKeywordSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadData() {
        // Nested scrolling is turned off so vertical scrolling goes to the enclosing container
        // rather than the strip.
        mRvBooks.setNestedScrollingEnabled(false);
        mRvBooks.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvBooks.setAdapter(new CommonAdapter<BookInfo>(getContext(), R.layout.app_books_item_rec_book_info, recBooks) {
            @Override
            protected void convert(CommonViewHolder holder, final BookInfo item, int position) {
                ImageView imageView = (ImageView) holder.findView(R.id.iv_book_cover);
                SafeImageLoader.getInstance().load(context, item.getCoverUrl(), imageView);
                holder.setText(R.id.tv_name, item.getName());
                // The click listener is set again on every bind. A recycled holder therefore opens
                // the book it currently shows, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BookNavigator.openBookInfo(context, item);
                    }
                });
            }
        });

        viewModel = ViewModelProviders.of(this).get(SearchRecViewModel.class);
        viewModel.getCategories().observe(this, new Observer<List<TabItem>>() {
            public void onTagsChanged(List<TabItem> categories) {
                List<String> tags = new ArrayList<>();
                // The null check sits in the loop condition, so a null category list produces an
                // empty tag set instead of throwing.
                for (int i = 0; categories != null && i < categories.size(); i++) {
                    tags.add(categories.get(i).getTitle());
                }
                showStatus(false, "正在加载...");
                mTagGroup.setTags(tags);
                // The tag listener is reinstalled on every update and passes the tag's text, not
                // its index.
                mTagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        listener.onKeywordSelected(tag);
                    }
                });
            }

            @Override
            public void onChanged(List<TabItem> tags) {
                onTagsChanged(tags);
            }
        });
        viewModel.getBookList().observe(this, new Observer<List<BookInfo>>() {
            public void onRecBooksChanged(List<BookInfo> recBooks) {
                // Clears first, so a null or empty result empties the strip and refreshRecList
                // then hides the block.
                BooksSearchRecFragment.this.recBooks.clear();
                if (recBooks != null && !recBooks.isEmpty()) {
                    BooksSearchRecFragment.this.recBooks.addAll(recBooks);

                }
                refreshRecList();
            }

            @Override
            public void onChanged(List<BookInfo> books) {
                onRecBooksChanged(books);
            }
        });
        // Runs only after both observers are registered, so neither result can be missed.
        loadRecData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_books_fragment_search_rec;
    }


    public interface OnKeywordSelectListener {
        void onKeywordSelected(String keyword);
    }
}
