/*
 * Converts JSON response strings from the book endpoints into BookApiResponse objects holding a
 * code, a state and typed data: book lists, chapter lists, one chapter's content, or the home
 * page's sections. Every parser reads rc and msg from the top level and its payload from data,
 * using org.json's opt methods so missing fields take defaults instead of throwing. Any failure
 * along the way, including a malformed string or a null element, is rethrown as one JSONException
 * with a fixed message.
 */
package unnamed;

import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the book API's JSON strings into BookApiResponse results. Parsing has side effects: every
 * book is saved to BookShelfCache and flagged if it is already on the shelf.
 */
public class BookJsonParser {

    /**
     * Expects data to be an array of book objects; a missing or non-array data gives an empty list
     * while code and state are still set. Example: {"rc":1,"msg":0,"data":[]} yields code 1, state
     * 0 and an empty list.
     */
    public static BookApiResponse<List<BookInfo>> parseBookList(String response) throws JSONException {
        BookApiResponse<List<BookInfo>> res = new BookApiResponse<>();
        List<BookInfo> dataList = new ArrayList<>();
        try {
            JSONObject jsonRes = new JSONObject(response);
            int code = jsonRes.optInt("rc", 0);
            // msg is read as a number; if it holds non-numeric text, optInt cannot convert it and
            // state falls back to 0.
            int state = jsonRes.optInt("msg", 0);
            JSONArray jsonArray = jsonRes.optJSONArray("data");

            // The null check sits in the loop condition, so a missing data array skips the loop
            // instead of throwing.
            for (int i = 0; jsonArray != null && (i < jsonArray.length()); i++) {
                // optJSONObject returns null for an element that is not an object; the next line
                // then throws NullPointerException, which the catch turns into a JSONException for
                // the whole response.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                BookInfo item = new BookInfo();
                // The same field mapping is repeated in each section loop of parseHomeSections; a
                // field added or renamed here has to be changed in every copy to keep list and
                // home books alike.
                item.setId(jsonObject.optLong("id", 0));
                item.setName(jsonObject.optString("name", ""));
                item.setAuthor(jsonObject.optString("author", ""));
                // A missing cover gives the literal text cover_url, not an empty string like the
                // other string fields.
                item.setCover(jsonObject.optString("cover", "cover_url"));
                item.setDescription(jsonObject.optString("description", ""));
                item.setWordCount(jsonObject.optString("wordCount", ""));
                item.setKeyword(jsonObject.optString("keyword", ""));
                item.setFirstCate(jsonObject.optString("firstCate", ""));
                item.setSecondCate(jsonObject.optString("secondCate", ""));

                item.setChannel(jsonObject.optInt("channel", 0));
                item.setChptCount(jsonObject.optInt("chptCount", 0));
                item.setLastChptId(jsonObject.optInt("lastChptId", 0));
                item.setLastChptTitle(jsonObject.optString("lastChptTitle", ""));
                item.setType(jsonObject.optInt("type", 0));
                item.setBookId(jsonObject.optInt("bookId", 0));
                // A missing progress defaults to 1, not 0 like the other numeric fields.
                item.setProgress(jsonObject.optInt("progress", 1));

                // The shelf lookup uses bookId, not id; inShelf is only ever set to true, so a
                // book not on the shelf keeps whatever value BookInfo starts with.
                boolean contains = BookshelfManager.getInstance().containsBook(item.getBookId());
                if (contains) {
                    item.setInShelf(contains);
                }
                // Each book is saved before the next element is read, so if a later element fails
                // the method throws but the books already saved stay in BookShelfCache.
                saveBookInfo(item);
                dataList.add(item);
            }
            // The envelope is filled only after the loop finishes; on any failure the caller gets
            // the exception instead of a partial result.
            res.setCode(code);
            res.setState(state);
            res.setData(dataList);
        } catch (Exception e) {
            JSONException jsonException = new JSONException("解析出现错误");
            jsonException.initCause(e.getCause());
            throw jsonException;
        }
        return res;
    }

    /**
     * Single point through which parsed books reach BookShelfCache, used by both parseBookList and
     * parseHomeSections.
     */
    private static void saveBookInfo(BookInfo bookInfo) {
        BookShelfCache.getInstance().saveBook(bookInfo);
    }


    /**
     * Same envelope as parseBookList, but items become ChapterItem objects and nothing is saved to
     * the cache or checked against the shelf.
     */
    public static BookApiResponse<List<ChapterItem>> parseBookChapters(String response) throws JSONException {
        BookApiResponse<List<ChapterItem>> res = new BookApiResponse<>();
        List<ChapterItem> dataList = new ArrayList<>();
        try {
            JSONObject jsonRes = new JSONObject(response);
            int code = jsonRes.optInt("rc", 0);
            int state = jsonRes.optInt("msg", 0);
            JSONArray jsonArray = jsonRes.optJSONArray("data");

            // A missing data array yields an empty chapter list with code and state still set.
            for (int i = 0; jsonArray != null && (i < jsonArray.length()); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                ChapterItem item = new ChapterItem();
                item.setChapterId(jsonObject.optInt("bookId", 0));
                item.setTitle(jsonObject.optString("title", ""));
                item.setPageCount(jsonObject.optInt("chapterId", 0));
                // The one-argument optString returns an empty string when the key is missing.
                item.setUrl(jsonObject.optString("updateTime"));
                dataList.add(item);
            }
            res.setCode(code);
            res.setState(state);
            res.setData(dataList);
        } catch (Exception e) {
            JSONException jsonException = new JSONException("解析出现错误");
            jsonException.initCause(e.getCause());
            throw jsonException;
        }
        return res;
    }

    /**
     * Here data must be a single object: if it is missing or not an object, optJSONObject returns
     * null and the first read throws, surfacing as JSONException, unlike the list parsers which
     * return empty data.
     */
    public static BookApiResponse<BookmarkInfo> parseBookContent(String response) throws JSONException {
        BookApiResponse<BookmarkInfo> res = new BookApiResponse<>();
        try {
            JSONObject jsonRes = new JSONObject(response);
            int code = jsonRes.optInt("rc", 0);
            int state = jsonRes.optInt("msg", 0);
            JSONObject jsonObject = jsonRes.optJSONObject("data");
            BookmarkInfo bookmarkInfo = new BookmarkInfo();
            // The one-argument opt calls default to an empty string for strings and 0 for ints
            // when a key is missing.
            bookmarkInfo.setAuthor(jsonObject.optString("content"));
            bookmarkInfo.setTitle(jsonObject.optString("title"));
            bookmarkInfo.setPageIndex(jsonObject.optInt("chapterId"));
            bookmarkInfo.setChapterIndex(jsonObject.optInt("bookId"));
            bookmarkInfo.setOffset(jsonObject.optInt("wordCount"));
            res.setCode(code);
            res.setState(state);
            res.setData(bookmarkInfo);
        } catch (Exception e) {
            JSONException jsonException = new JSONException("解析出现错误");
            jsonException.initCause(e.getCause());
            throw jsonException;
        }
        return res;
    }

    /**
     * Builds the home page from four optional arrays under data, hotRec, like, quality and
     * finBooks, each becoming one CategoryItem with a fixed title and type 1 to 4 in that order; a
     * missing data object throws as in parseBookContent.
     */
    public static BookApiResponse<List<CategoryItem>> parseHomeSections(String response) throws JSONException {
        BookApiResponse<List<CategoryItem>> res = new BookApiResponse<>();
        try {
            // Sections are appended in fixed order and empty ones are left out, so a list index is
            // not a type: if only like and finBooks hold books, data has two items, types 2 and 4.
            List<CategoryItem> data = new ArrayList<>();
            JSONObject jsonRes = new JSONObject(response);
            int code = jsonRes.optInt("rc", 0);
            int state = jsonRes.optInt("msg", 0);
            JSONObject jsonObject = jsonRes.optJSONObject("data");

            // A missing or non-array hotRec gives an empty list, which only drops this section.
            JSONArray hotRecArray = jsonObject.optJSONArray("hotRec");
            List<BookInfo> hot = new ArrayList<>();
            for (int i = 0; hotRecArray != null && (i < hotRecArray.length()); i++) {
                JSONObject bookJson = hotRecArray.optJSONObject(i);
                BookInfo item = new BookInfo();
                item.setId(bookJson.optLong("id", 0));
                item.setName(bookJson.optString("name", ""));
                item.setAuthor(bookJson.optString("author", ""));
                item.setCover(bookJson.optString("cover", "cover_url"));
                item.setDescription(bookJson.optString("description", ""));
                item.setWordCount(bookJson.optString("wordCount", ""));
                item.setKeyword(bookJson.optString("keyword", ""));
                item.setFirstCate(bookJson.optString("firstCate", ""));
                item.setSecondCate(bookJson.optString("secondCate", ""));

                item.setChannel(bookJson.optInt("channel", 0));
                item.setChptCount(bookJson.optInt("chptCount", 0));
                item.setLastChptId(bookJson.optInt("lastChptId", 0));
                item.setLastChptTitle(bookJson.optString("lastChptTitle", ""));
                item.setType(bookJson.optInt("type", 0));
                item.setBookId(bookJson.optInt("bookId", 0));
                item.setProgress(bookJson.optInt("progress", 1));

                // Each section applies the same shelf check and cache save as parseBookList, so a
                // book listed in two sections is saved twice.
                boolean contains = BookshelfManager.getInstance().containsBook(item.getBookId());
                if (contains) {
                    item.setInShelf(contains);
                }
                saveBookInfo(item);
                hot.add(item);
            }

            // The section is only added when at least one book was parsed; its type, not its
            // position, identifies it.
            if (!hot.isEmpty()) {
                CategoryItem hotItem = new CategoryItem();
                hotItem.setTitle("畅销推荐");
                hotItem.setType(1);
                hotItem.setBooks(hot);
                data.add(hotItem);
            }

            JSONArray likeArray = jsonObject.optJSONArray("like");
            List<BookInfo> info = new ArrayList<>();
            for (int i = 0; likeArray != null && (i < likeArray.length()); i++) {
                JSONObject bookJson = likeArray.optJSONObject(i);
                BookInfo item = new BookInfo();
                item.setId(bookJson.optLong("id", 0));
                item.setName(bookJson.optString("name", ""));
                item.setAuthor(bookJson.optString("author", ""));
                item.setCover(bookJson.optString("cover", "cover_url"));
                item.setDescription(bookJson.optString("description", ""));
                item.setWordCount(bookJson.optString("wordCount", ""));
                item.setKeyword(bookJson.optString("keyword", ""));
                item.setFirstCate(bookJson.optString("firstCate", ""));
                item.setSecondCate(bookJson.optString("secondCate", ""));

                item.setChannel(bookJson.optInt("channel", 0));
                item.setChptCount(bookJson.optInt("chptCount", 0));
                item.setLastChptId(bookJson.optInt("lastChptId", 0));
                item.setLastChptTitle(bookJson.optString("lastChptTitle", ""));
                item.setType(bookJson.optInt("type", 0));
                item.setBookId(bookJson.optInt("bookId", 0));
                item.setProgress(bookJson.optInt("progress", 1));

                boolean contains = BookshelfManager.getInstance().containsBook(item.getBookId());
                if (contains) {
                    item.setInShelf(contains);
                }
                saveBookInfo(item);
                info.add(item);
            }

            if (!info.isEmpty()) {
                CategoryItem likeItem = new CategoryItem();
                likeItem.setTitle("猜你喜欢");
                likeItem.setType(2);
                likeItem.setBooks(info);
                data.add(likeItem);
            }

            // Same pattern as hotRec: an absent array drops this section without affecting the
            // others.
            JSONArray qualityArray = jsonObject.optJSONArray("quality");
            List<BookInfo> quality = new ArrayList<>();
            for (int i = 0; qualityArray != null && (i < qualityArray.length()); i++) {
                JSONObject bookJson = qualityArray.optJSONObject(i);
                BookInfo item = new BookInfo();
                item.setId(bookJson.optLong("id", 0));
                item.setName(bookJson.optString("name", ""));
                item.setAuthor(bookJson.optString("author", ""));
                item.setCover(bookJson.optString("cover", "cover_url"));
                item.setDescription(bookJson.optString("description", ""));
                item.setWordCount(bookJson.optString("wordCount", ""));
                item.setKeyword(bookJson.optString("keyword", ""));
                item.setFirstCate(bookJson.optString("firstCate", ""));
                item.setSecondCate(bookJson.optString("secondCate", ""));

                item.setChannel(bookJson.optInt("channel", 0));
                item.setChptCount(bookJson.optInt("chptCount", 0));
                item.setLastChptId(bookJson.optInt("lastChptId", 0));
                item.setLastChptTitle(bookJson.optString("lastChptTitle", ""));
                item.setType(bookJson.optInt("type", 0));
                item.setBookId(bookJson.optInt("bookId", 0));
                item.setProgress(bookJson.optInt("progress", 1));

                boolean contains = BookshelfManager.getInstance().containsBook(item.getBookId());
                if (contains) {
                    item.setInShelf(contains);
                }
                saveBookInfo(item);
                quality.add(item);
            }

            if (!quality.isEmpty()) {
                CategoryItem qualityItem = new CategoryItem();
                qualityItem.setTitle("限时免费");
                qualityItem.setType(3);
                qualityItem.setBooks(quality);
                data.add(qualityItem);
            }

            JSONArray finBooksArray = jsonObject.optJSONArray("finBooks");
            List<BookInfo> finBooks = new ArrayList<>();
            for (int i = 0; finBooksArray != null && (i < finBooksArray.length()); i++) {
                JSONObject bookJson = finBooksArray.optJSONObject(i);
                BookInfo item = new BookInfo();
                item.setId(bookJson.optLong("id", 0));
                item.setName(bookJson.optString("name", ""));
                item.setAuthor(bookJson.optString("author", ""));
                item.setCover(bookJson.optString("cover", "cover_url"));
                item.setDescription(bookJson.optString("description", ""));
                item.setWordCount(bookJson.optString("wordCount", ""));
                item.setKeyword(bookJson.optString("keyword", ""));
                item.setFirstCate(bookJson.optString("firstCate", ""));
                item.setSecondCate(bookJson.optString("secondCate", ""));

                item.setChannel(bookJson.optInt("channel", 0));
                item.setChptCount(bookJson.optInt("chptCount", 0));
                item.setLastChptId(bookJson.optInt("lastChptId", 0));
                item.setLastChptTitle(bookJson.optString("lastChptTitle", ""));
                item.setType(bookJson.optInt("type", 0));
                item.setBookId(bookJson.optInt("bookId", 0));
                item.setProgress(bookJson.optInt("progress", 1));

                boolean contains = BookshelfManager.getInstance().containsBook(item.getBookId());
                if (contains) {
                    item.setInShelf(contains);
                }

                saveBookInfo(item);
                finBooks.add(item);
            }

            if (!finBooks.isEmpty()) {
                CategoryItem finBooksItem = new CategoryItem();
                finBooksItem.setTitle("最新完结");
                finBooksItem.setType(4);
                finBooksItem.setBooks(finBooks);
                data.add(finBooksItem);
            }

            // data may be an empty list when all four arrays are empty or missing.
            res.setCode(code);
            res.setState(state);
            res.setData(data);
        } catch (Exception e) {
            JSONException jsonException = new JSONException("解析出现错误");
            jsonException.initCause(e.getCause());
            throw jsonException;
        }
        return res;
    }

}
