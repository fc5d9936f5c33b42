package com.belrerel.reader.books.category;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.ApiServiceProvider;
import unnamed.BookJsonParser;
import unnamed.aby;
import unnamed.r;
import unnamed.x;
import unnamed.yv;
import unnamed.yz;
import unnamed.zn;

/**
 * 分类详情子界面的数据
 */

public class CategoryDetailViewModel extends x {

    private r<List<BookInfo>> booksLiveData = new r<>();

    public r<List<BookInfo>> getBooksLiveData() {
        return booksLiveData;
    }

    /**
     * Asks for one page of books of a channel and category; the raw string reply is parsed into a
     * book list before delivery.
     */
    public void loadBooks(int channel,String category,int page) {
        ApiServiceProvider.getBookService()
                .getBooks(channel,category,7,page)
                .b(new zn<String, ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public ApiResponse2<List<BookInfo>> a(String s) throws Exception {
                        return BookJsonParser.parseBookList(s);
                    }
                })
                .a(aby.a())
                .a(new yv<ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public void a(yz d) {

                    }

                    @Override
                    public void a_(ApiResponse2<List<BookInfo>> apiResponse) {
                        // The parsed data goes out as it is, null included; the fragment's
                        // observer treats null like an empty page.
                        booksLiveData.postValue(apiResponse.getData());
                    }
                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void b_() {

                    }
                });
    }
}
