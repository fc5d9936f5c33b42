/*
 * Exercises the data layer against StubServer, with AppTestRule giving every test a fresh server
 * and new singletons. The first two tests fetch through ApiServiceProvider's BookApi and parse
 * with BookJsonParser, checking paging, filters, search, home sections, chapters and chapter
 * content. The rest go through BookshelfManager, HistoryManager and the ReadInfo DAO and check the
 * rows in ReaderApp's database for the local user from UserInfoProvider. Parsing a book list also
 * fills BookShelfCache, and the shelf test relies on that.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Rule
    public AppTestRule app = new AppTestRule();

    private static BookApi api() {
        return ApiServiceProvider.getBookService();
    }

    private static List<Integer> ids(List<BookInfo> books) {
        List<Integer> ids = new ArrayList<>();
        for (BookInfo book : books) {
            ids.add(book.getBookId());
        }
        return ids;
    }

    /**
     * The first emitted response string is parsed as a book list, and only its data list is
     * returned.
     */
    private static List<BookInfo> list(io.reactivex.Observable<String> call) throws Exception {
        return BookJsonParser.parseBookList(call.blockingFirst()).getData();
    }

    @Test
    public void bookListsAreFilteredOrderedAndPaged() throws Exception {
        // The ranking holds 14 books in pages of ten. Page 1 has 10, page 2 has 4 and page 3 is
        // empty, so the last argument is the page number.
        List<BookInfo> rank = list(api().getBookList(null, null, 1, 1));
        assertEquals(10, rank.size());
        assertEquals(201, rank.get(0).getBookId());
        assertEquals(4, list(api().getBookList(null, null, 1, 2)).size());
        assertTrue(list(api().getBookList(null, null, 1, 3)).isEmpty());

        // With 5 as the third argument, every returned book has status 1.
        for (BookInfo book : list(api().getBookList(null, null, 5, 1))) {
            assertEquals(1, book.getStatus());
        }
        // The id list is the failure message, so a wrong count shows which books came back.
        List<BookInfo> serial = list(api().getBookList(2, null, 6, 1));
        assertEquals(ids(serial).toString(), 4, serial.size());
        for (BookInfo book : serial) {
            assertEquals(2, book.getChannel());
            assertEquals("连载", book.getStatus() == 2 ? "连载" : "完结");
        }
        // Channel 1 with category 武侠 and 7 as the third argument returns exactly books 102 and
        // 106, in that order.
        assertEquals("[102, 106]", ids(list(api().getBookList(1, "武侠", 7, 1))).toString());

        BookInfo first = rank.get(0);
        assertEquals("长安花事", first.getName());
        assertEquals("长安城里卖花的姑娘，与一位落魄书生的相遇。", first.getDescription());
        // getId mirrors getBookId, and getBookCount mirrors getWordCount, on a parsed book.
        assertEquals(first.getBookId(), first.getId());
        assertEquals(first.getWordCount(), first.getBookCount());
        // every parsed book is kept in the local cache
        assertEquals("长安花事", BookShelfCache.getInstance().getBook(201).getName());
    }

    @Test
    public void searchHomeChaptersAndContent() throws Exception {
        // Each keyword finds exactly one book. An unmatched keyword gives an empty list, not an
        // error.
        assertEquals("[102]", ids(list(api().searchBooks("剑影", 1))).toString());
        assertEquals("[203]", ids(list(api().searchBooks("仙门", 1))).toString());
        assertTrue(list(api().searchBooks("没有这本书", 1)).isEmpty());

        List<CategoryItem> sections = BookJsonParser.parseHomeSections(api().getBookIndex(1).blockingFirst()).getData();
        assertEquals(4, sections.size());

        List<ChapterItem> chapters = BookJsonParser.parseBookChapters(api().getBookChapters("102").blockingFirst()).getData();
        assertEquals(4, chapters.size());
        assertEquals(102, chapters.get(3).getChapterId());
        assertEquals(4, chapters.get(3).getPageCount());

        // Both ids are passed as strings: book "102", chapter "2".
        BookmarkInfo content = BookJsonParser.parseBookContent(api().getBookContent("102", "2").blockingFirst()).getData();
        assertTrue(content.getTitle().startsWith("第二章"));
        assertTrue(content.getAuthor().length() > 500);
    }

    @Test
    public void bookshelfAddsContainsAndRemovesForTheLocalUser() throws Exception {
        // The ranking is fetched only for its side effect of filling BookShelfCache before book
        // 105 goes on the shelf.
        list(api().getBookList(null, null, 1, 1));
        BookshelfManager shelf = BookshelfManager.getInstance();
        assertFalse(shelf.containsBook(105));
        shelf.addBook(105);
        assertTrue(shelf.containsBook(105));
        // The shelf row is stored under the user id returned by UserInfoProvider's createUser.
        assertNotNull(ReaderApp.getDatabase().bookshelfDao().getByUserAndBook(1,
                UserInfoProvider.getInstance().createUser().getUserId(), 105));
        shelf.removeBook(105);
        assertFalse(shelf.containsBook(105));
        // Removing the only book leaves the bookshelf table empty, not just without book 105.
        assertTrue(ReaderApp.getDatabase().bookshelfDao().getAll().isEmpty());
    }

    @Test
    public void anEmptyShelfPostsTheRecommendedBooks() throws Exception {
        final BookshelfManager shelf = BookshelfManager.getInstance();
        // The shelf is empty after the rule reset. refresh posts its result to LiveData later, so
        // the test waits, then expects the ten books shown in its place.
        shelf.refresh();
        AppTestRule.waitFor(() -> shelf.getBookshelfLiveData().getValue() != null);
        assertEquals(10, shelf.getBookshelfLiveData().getValue().size());
    }

    @Test
    public void historyAddsUpdatesTheCollectFlagAndRemoves() throws Exception {
        // The third book of the first ranking page.
        BookInfo book = list(api().getBookList(null, null, 1, 1)).get(2);
        final HistoryManager history = HistoryManager.getInstance();
        history.addHistory(book);
        String user = UserInfoProvider.getInstance().createUser().getUserId();
        // The database row can be read straight after addHistory, while the history LiveData only
        // fills later, hence the waitFor below.
        HistoryRecord record = ReaderApp.getDatabase().historyDao().getByUserAndBook(user, book.getBookId());
        assertEquals(book.getName(), record.getBookName());
        assertFalse(record.isCollect());
        AppTestRule.waitFor(() -> history.getHistoryLiveData().getValue() != null
                && history.getHistoryLiveData().getValue().size() == 1);

        // Calling deleteHistory on a record flagged as collected keeps the row and stores the
        // flag.
        record.setCollect(true);
        history.deleteHistory(record);
        assertTrue(ReaderApp.getDatabase().historyDao().getByUserAndBook(user, book.getBookId()).isCollect());

        // removeHistory by book id deletes the row outright.
        history.removeHistory(book.getBookId());
        assertNull(ReaderApp.getDatabase().historyDao().getByUserAndBook(user, book.getBookId()));
    }

    @Test
    public void readInfoIsFoundByBookIdAndUpdated() {
        ReadInfoDao dao = ReaderApp.getDatabase().readInfoDao();
        ReadInfo info = new ReadInfo();
        info.setBookId("101");
        info.setChapter(2);
        info.setPagePos(3);
        dao.insert(info);
        // Rows are looked up by the string book id. Updating the chapter leaves the page position
        // as inserted, and an id that was never inserted gives null.
        assertEquals(2, dao.findByBookId("101").getChapter());
        info.setChapter(1);
        dao.update(info);
        assertEquals(1, dao.findByBookId("101").getChapter());
        assertEquals(3, dao.findByBookId("101").getPagePos());
        assertNull(dao.findByBookId("102"));
    }
}
