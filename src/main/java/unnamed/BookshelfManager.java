/*
 * Keeps the current user's bookshelf in three places: an in-memory map from UserInfo to BookInfo
 * lists, the t_bookshelf table behind BookshelfDao, and a LiveData list for observers. On creation
 * the singleton loads every stored row into the map once, resolving each book through
 * BookShelfCache. addBook and removeBook update the map first, then the table, and finally call
 * refresh. refresh rereads the user's rows on an IO thread, posts the resulting list, and falls
 * back to recommendations when the shelf is empty. containsBook answers from the map alone.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BookshelfManager {

    /**
     * 书架变化
     */
    private MutableLiveData<List<BookInfo>> bookshelfLiveData = new MutableLiveData<>();
    /**
     * A lookup with the UserInfo from createUser finds a list only when that key equals a stored
     * key as a map key.
     */
    private Map<UserInfo, List<BookInfo>> bookshelfMap = new HashMap<>();
    private BookshelfDao bookshelfDao;
    private volatile static BookshelfManager instance;

    private BookshelfManager() {
        bookshelfDao = ReaderApp.getDatabase().bookshelfDao();
        loadBookshelf();
    }

    /**
     * Builds a new BookInfo from the cached entry's fields, so changing the result does not change
     * the cache entry. A row whose book is not in BookShelfCache maps to null.
     */
    private BookInfo toBookInfo(BookshelfItem item) {
        if (item == null) {
            return null;
        }
        int bookId = item.getBookId();
        BookInfo bookInfo = BookShelfCache.getInstance().getBook(bookId);
        if (bookInfo != null) {
            BookInfo book = new BookInfo();
            book.setId(bookInfo.getId());
            book.setName(bookInfo.getName());
            book.setDesc(bookInfo.getDesc());
            book.setAuthor(bookInfo.getAuthor());
            book.setCover(bookInfo.getCover());
            book.setBookCount(bookInfo.getBookCount());
            book.setTags(bookInfo.getTags());
            book.setFirstCategory(bookInfo.getFirstCategory());
            book.setSecondCategory(bookInfo.getSecondCategory());
            book.setFirstCategoryId(bookInfo.getFirstCategoryId());
            book.setSecondCategoryId(bookInfo.getSecondCategoryId());
            book.setChapterCount(bookInfo.getChapterCount());
            book.setReadCount(bookInfo.getReadCount());
            book.setBookId(bookInfo.getBookId());
            book.setStatus(bookInfo.getStatus());
            return book;
        }
        return null;
    }

    /**
     * Returns null for a null book. The user type is always set to 1 whatever userInfo holds, and
     * id and book id come from the BookInfo.
     */
    private BookshelfItem toBookshelfItem(BookInfo bookInfo, UserInfo userInfo) {
        BookshelfItem item = null;
        if (bookInfo != null) {
            item = new BookshelfItem();
            item.setId(bookInfo.getId());
            item.setBookId(bookInfo.getBookId());
            item.setUserType(1);
            item.setUserId(userInfo.getUserId());
        }
        return item;
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static BookshelfManager getInstance() {
        if (instance == null) {
            synchronized (BookshelfManager.class) {
                if (instance == null) {
                    instance = new BookshelfManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once from the constructor. Rows whose book is missing from BookShelfCache are skipped,
     * so the map can hold fewer books than the table.
     */
    private synchronized void loadBookshelf() {
        List<BookshelfItem> bookshelfItems = bookshelfDao.getAll();

        for (int i = 0; bookshelfItems != null && i < bookshelfItems.size(); i++) {
            BookshelfItem item = bookshelfItems.get(i);
            UserInfo userInfo = new UserInfo();
            userInfo.setType(item.getUserType());
            userInfo.setUserId(item.getUserId());
            BookInfo bookInfo = toBookInfo(item);
            if (bookInfo == null) {
                continue;
            }
            List<BookInfo> bookInfos = bookshelfMap.get(userInfo);
            if (bookInfos == null) {
                bookInfos = new ArrayList<>();
            }

            bookInfos.add(bookInfo);
            // put runs for every row so that a newly created list gets registered; for an existing
            // list it reinserts the same reference.
            bookshelfMap.put(userInfo, bookInfos);

        }
    }

    /**
     * Does nothing when the book is already in the in-memory list or missing from BookShelfCache.
     * The table is checked separately so that a row already stored is not inserted again.
     */
    public void addBook(int bookId) {
        UserInfo userInfo = UserInfoProvider.getInstance().createUser();
        List<BookInfo> bookInfos = bookshelfMap.get(userInfo);
        if (bookInfos == null) {
            bookInfos = new ArrayList<>();
        }
        for (int i = 0; i < bookInfos.size(); i++) {
            BookInfo item = bookInfos.get(i);
            if (item.getBookId() == bookId) {
                //该书已在书架
                return;
            }
        }
        BookInfo bookInfo = BookShelfCache.getInstance().getBook(bookId);
        if (bookInfo != null) {
            bookInfos.add(bookInfo);
            bookshelfMap.put(userInfo, bookInfos);
            BookshelfItem item = toBookshelfItem(bookInfo, userInfo);
            if (bookshelfDao.getByUserAndBook(userInfo.getType(), userInfo.getUserId(), bookInfo.getBookId()) == null) {
                bookshelfDao.insert(item);
            }
            refresh();
        }
    }

    public MutableLiveData<List<BookInfo>> getBookshelfLiveData() {
        return bookshelfLiveData;
    }

    /**
     * Removes only the first in-memory entry with this book id and deletes the stored row if one
     * exists. It refreshes even when nothing matched.
     */
    public void removeBook(int bookId) {
        UserInfo userInfo = UserInfoProvider.getInstance().createUser();
        List<BookInfo> bookInfos = bookshelfMap.get(userInfo);
        if (bookInfos == null) {
            bookInfos = new ArrayList<>();
        }

        Iterator<BookInfo> iterator = bookInfos.iterator();
        while (iterator.hasNext()) {
            BookInfo item = iterator.next();
            if (item.getBookId() == bookId) {
                iterator.remove();
                break;
            }
        }
        // Puts the list back, so a user without an entry gets an empty list registered.
        bookshelfMap.put(userInfo, bookInfos);

        BookshelfItem bookshelfItem = bookshelfDao.getByUserAndBook(userInfo.getType(), userInfo.getUserId(), bookId);
        if (bookshelfItem != null) {
            bookshelfDao.delete(bookshelfItem);
        }
        refresh();
    }

    public void refresh() {
        // The read runs on Schedulers.io, which is why the result is delivered with postValue
        // rather than a main-thread setter.
        Observable.create(new ObservableOnSubscribe<List<BookInfo>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<BookInfo>> emitter) throws Exception {
                UserInfo userInfo = UserInfoProvider.getInstance().createUser();

                //读取本地书架数据
                List<BookshelfItem> bookshelfItems = bookshelfDao.getByUser(userInfo.getType(), userInfo.getUserId());
                final List<BookInfo> books = new ArrayList<>();

                for (int i = 0; bookshelfItems != null && i < bookshelfItems.size(); i++) {
                    BookshelfItem item = bookshelfItems.get(i);
                    BookInfo bookInfo = toBookInfo(item);
                    if (bookInfo != null) {
                        books.add(bookInfo);
                    }
                }

                //书架为空，请求推荐
                if (books.isEmpty()) {
                    // Requests 10 recommended books with a null first argument. Parsed responses
                    // are appended to books in onNext; errors are ignored and leave the list
                    // empty.
                    Observable<BookApiResponse<List<BookInfo>>> recommedObservable = ApiServiceProvider.getBookService().getRecommendList(null, 10)
                            .map(new Function<String, BookApiResponse<List<BookInfo>>>() {
                                @Override
                                public BookApiResponse<List<BookInfo>> apply(String s) throws Exception {
                                    return BookJsonParser.parseBookList(s);
                                }
                            });
                    recommedObservable.subscribe(new Observer<BookApiResponse<List<BookInfo>>>() {
                        @Override
                        public void onNext(BookApiResponse<List<BookInfo>> bookInfoApiResponse) {
                            books.addAll(bookInfoApiResponse.getData());
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                // Emits whatever books holds at this point, so each refresh delivers a single list
                // to the observer.
                emitter.onNext(books);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<BookInfo>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<BookInfo> bookInfos) {
                bookshelfLiveData.postValue(bookInfos);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Consults only the in-memory map, so the answer reflects loadBookshelf plus later addBook and
     * removeBook calls, not direct table changes.
     */
    public boolean containsBook(int bookId) {
        UserInfo userInfo = UserInfoProvider.getInstance().createUser();
        List<BookInfo> bookInfos = bookshelfMap.get(userInfo);

        for (int i = 0; bookInfos != null && i < bookInfos.size(); i++) {
            BookInfo bookInfo = bookInfos.get(i);
            if (bookInfo.getBookId() == bookId) {
                return true;
            }
        }
        return false;
    }
}
