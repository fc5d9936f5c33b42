/*
 * Shows a list of books as RecyclerView rows, each with cover, name, status label, two category
 * texts, word count and description. The constructor keeps the caller's list by reference, not a
 * copy, so rows change only when the caller edits that list and notifies the adapter.
 * onCreateViewHolder and onBindViewHolder delegate to the public create and bind methods, and the
 * holder's fields are filled by its ButterKnife binding when it is built.
 */
package com.belrerel.reader.books.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.reader.R;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.SafeImageLoader;

/**
 * 书籍的适配器
 */
public class BookAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookInfo> books ;

    public BookAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from itemView, throwing if a
     * required view is missing, so every field is set once a holder exists.
     */
    public class BookItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_book_first_category)
        TextView firstCate;
        @BindView(R.id.tv_book_second_category)
        TextView secondCate;
        @BindView(R.id.tv_book_count)
        TextView tvWordCount;
        @BindView(R.id.tv_book_desc)
        TextView tvDesc;
        public BookItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public BookItemViewHolder createBookItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the parent, adds the row, while parent
        // still supplies the layout params.
        return new BookItemViewHolder(LayoutInflater.from(context).inflate(R.layout.app_books_item_book_info,parent,false));
    }


    public void bindBookItemViewHolder(BookItemViewHolder holder, int position) {
        BookInfo bookInfo = books.get(position);
        SafeImageLoader.getInstance().load(context,bookInfo.getCover(),holder.ivCover);
        holder.tvName.setText(bookInfo.getName());
        // Status code 1 shows "完结" and 2 shows "连载"; any other value shows no label.
        holder.tvState.setText("");
        if(bookInfo.getProgress() == 1){
            holder.tvState.setText("完结");
        }
        if(bookInfo.getProgress() ==2){
            holder.tvState.setText("连载");
        }
        holder.firstCate.setText(bookInfo.getFirstCategory());
        holder.secondCate.setText(bookInfo.getSecondCategory());
        holder.tvWordCount.setText(bookInfo.getWordCount());
        holder.tvDesc.setText(bookInfo.getDesc());
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BookItemViewHolder.
        this.bindBookItemViewHolder((BookItemViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createBookItemViewHolder(parent,viewType);
    }
}
