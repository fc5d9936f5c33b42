/*
 * Retrofit declarations for the book endpoints; each returns the raw response body as an
 * Observable String, left to the caller to parse.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BookApi {

    @GET("book/index.htm")
    Observable<String> getBookIndex(@Query("channel") int channel);

    /**
     * channel is a boxed Integer here and in getBookList, and Retrofit leaves a null query value
     * out of the URL, so callers can omit it; int parameters are always sent.
     */
    @GET("book/recommend.htm")
    Observable<String> getRecommendList(@Query("channel") Integer channel, @Query("count") int count);

    @GET("book/getList.htm")
    Observable<String> getBookList(@Query("channel") Integer channel, @Query("firstCate") String firstCate, @Query("type") int type, @Query("page") int page);

    @GET("book/bookChapter.htm")
    Observable<String> getBookChapters(@Query("bookId") String bookId);

    @GET("book/search.htm")
    Observable<String> searchBooks(@Query("keyword") String keyword, @Query("page") int page);

    @GET("book/bookContent.htm")
    Observable<String> getBookContent(@Query("bookId") String bookId, @Query("chapterId") String chapterId);

}
