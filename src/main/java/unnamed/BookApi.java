package unnamed;

/**
 * Every endpoint yields the raw body as a String, which is the form BookJsonParser's methods take.
 */
public interface BookApi {

    @afo(a = "book/index.htm")
    yq<String> getBookIndex(@agc(a = "channel") int channel);

    @afo(a = "book/recommend.htm")
    yq<String> getRecommendList(@agc(a = "channel") Integer channel, @agc(a = "count") int count);

    @afo(a = "book/getList.htm")
    yq<String> getBookList(@agc(a = "channel") Integer channel, @agc(a = "firstCate") String firstCate, @agc(a = "type") int type, @agc(a = "page") int page);

    @afo(a = "book/bookChapter.htm")
    yq<String> getBookChapters(@agc(a = "bookId") String bookId);

    @afo(a = "book/search.htm")
    yq<String> searchBooks(@agc(a = "keyword") String keyword, @agc(a = "page") int page);

    @afo(a = "book/bookContent.htm")
    yq<String> getBookContent(@agc(a = "bookId") String bookId, @agc(a = "chapterId") String chapterId);

}
