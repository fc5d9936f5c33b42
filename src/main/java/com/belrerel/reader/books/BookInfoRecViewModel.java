package com.belrerel.reader.books;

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
 * Holds the recommendation list observed by BookInfoActivity.
 */
public class BookInfoRecViewModel extends x {

    private r<List<BookInfo>> recommendations = new r<>();

    public r<List<BookInfo>> getRecommendations() {
        return recommendations;
    }

    public void fetchRecommendations() {
        // The raw JSON string is parsed into an ApiResponse2 before it reaches the subscriber.
        ApiServiceProvider.getBookService().getBookList(null, 4)
                .b(new zn<String, ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public ApiResponse2<List<BookInfo>> a(String json) throws Exception {
                        return BookJsonParser.parseBookList(json);
                    }
                }).a(aby.a())
                .a(new yv<ApiResponse2<List<BookInfo>>>() {
                    @Override
                    public void a(yz d) {

                    }

                    @Override
                    public void a_(ApiResponse2<List<BookInfo>> response) {
                        // The data is posted as is, even when null; the activity's observer
                        // ignores null or empty lists.
                        recommendations.postValue(response.getData());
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
