/*
 * Shows recommended books as rows with a cover and name; tapping a row passes that book to
 * BookNavigator.openBookInfo. The adapter owns its own list, which setBooks replaces wholesale
 * before redrawing with notifyDataSetChanged. The RecyclerView callbacks delegate to the public
 * create and bind methods.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.BookNavigator;
import unnamed.SafeImageLoader;

/**
 * 推荐书籍的适配器
 */
public class BookRecAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setBooks is called.
     */
    private List<BookInfo> books = new ArrayList<>();


    public BookRecAdapter(Context context){
        this.context = context;
    }

    public class BookRecViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        public BookRecViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    public BookRecViewHolder createBookRecViewHolder(ViewGroup parent, int viewType) {
        return new BookRecViewHolder(LayoutInflater.from(context).inflate(R.layout.app_books_item_rec_book_info,parent,false));
    }


    public void bindBookRecViewHolder(BookRecViewHolder holder, int position) {
        final BookInfo bookInfo = books.get(position);
        SafeImageLoader.getInstance().load(context,bookInfo.getCover(),holder.ivCover);
        holder.tvName.setText(bookInfo.getName());
        // Holders are recycled, so a new listener is set on every bind; the final bookInfo
        // captures the book at this position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookNavigator.openBookInfo(context,bookInfo);
            }
        });
    }

    public void setBooks(List<BookInfo> books) {
        // Copies the caller's items into the adapter's own list, so later changes to the caller's
        // list do not reach the rows; a null list just empties the adapter.
        if(null !=books){
            this.books.clear();
            this.books.addAll(books);
            notifyDataSetChanged();
        }else {
            this.books.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindBookRecViewHolder((BookRecViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createBookRecViewHolder(parent,viewType);
    }
}
