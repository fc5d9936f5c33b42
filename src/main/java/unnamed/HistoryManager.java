/*
 * Keeps the current user's reading history in two places: a per-user map loaded from the database
 * at construction, and t_history through HistoryDao. addHistory and removeHistory change the map
 * first, then the database, and then call refresh. refresh queries the database on the io
 * scheduler and posts the result to historyLiveData, so observers see database contents, not the
 * map. The map is consulted only to skip adding a book that is already cached. The first
 * getInstance call runs the full table read on the calling thread.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.books.bean.BookInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryManager {

    /**
     * volatile so the double-checked read in getInstance sees a fully constructed instance.
     */
    private volatile static HistoryManager instance;

    private MutableLiveData<List<HistoryRecord>> historyLiveData;

    /**
     * Records grouped by userId; a null userId is a valid HashMap key. Changed by loadFromDb,
     * addHistory and removeHistory, with locking only in loadFromDb.
     */
    private Map<String, List<HistoryRecord>> historyMap;

    private HistoryDao historyDao;

    private HistoryManager() {
        historyLiveData = new MutableLiveData<>();
        historyMap = new HashMap<>();
        historyDao = ReaderApp.getDatabase().historyDao();
        loadFromDb();
    }

    public static HistoryManager getInstance() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构建历史记录
     */
    private HistoryRecord createHistory(BookInfo book, UserInfo userInfo) {
        // Returns null when book is null. userInfo must not be null. The id stays 0, so t_history
        // gives the row its own. collect records bookshelf state only at creation time.
        // lastVisitTime is epoch milliseconds.
        HistoryRecord record = null;
        if (book != null) {
            record = new HistoryRecord();
            record.setBookId(book.getBookId());
            record.setBookCover(book.getCover());
            record.setBookName(book.getName());
            record.setLastVisitTime(System.currentTimeMillis());
            record.setUserId(userInfo.getUserId());
            record.setCollect(BookshelfManager.getInstance().containsBook(book.getBookId()));
        }
        return record;
    }

    /**
     * Reads every row once and appends each row to the list for its userId, creating that list the
     * first time the userId appears. Rows keep the order getAll returns.
     */
    private synchronized void loadFromDb() {
        List<HistoryRecord> all = historyDao.getAll();
        for (int i = 0; all != null && i < all.size(); i++) {
            HistoryRecord record = all.get(i);
            List<HistoryRecord> list = historyMap.get(record.getUserId());
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(record);
            historyMap.put(record.getUserId(), list);
        }
    }

    /**
     * 删除某本书的阅读记录
     */
    public void removeHistory(int bookId) {
        // 首先删除缓存数据
        UserInfo user = UserInfoProvider.getInstance().createUser();
        // The user is resolved again on each call, so both the cached list and the database row
        // belong to whoever is current now.
        List<HistoryRecord> historyRecords = historyMap.get(user.getUserId());
        if (historyRecords == null) {
            historyRecords = new ArrayList<>();
        }
        Iterator<HistoryRecord> iterator = historyRecords.iterator();
        while (iterator.hasNext()) {
            HistoryRecord next = iterator.next();
            if (next.getBookId() == bookId) {
                iterator.remove();
                // Stops at the first match, so if the cached list holds the same book twice, only
                // one entry is removed.
                break;
            }
        }
        // 重新存入map缓存
        historyMap.put(user.getUserId(), historyRecords);
        // 删除数据库的数据
        HistoryRecord record = historyDao.getByUserAndBook(user.getUserId(), bookId);
        if (record != null) {
            historyDao.delete(record);
        }
        // 刷新
        refresh();
    }

    /**
     * 添加历史记录, 首先判断是否已经存在
     */
    public void addHistory(BookInfo book) {
        if (book == null) {
            return;
        }
        // 首先更新内存
        UserInfo user = UserInfoProvider.getInstance().createUser();
        String userId = user.getUserId();
        List<HistoryRecord> list = historyMap.get(userId);
        if (list == null) {
            list = new ArrayList<>();
        }
        // The duplicate check uses only the cache. A book already listed returns here without
        // touching the database or calling refresh.
        for (int i = 0; i < list.size(); i++) {
            HistoryRecord item = list.get(i);
            // 已经存在, 不需要操作
            if (item.getBookId() == book.getBookId()) {
                return;
            }
        }
        HistoryRecord history = createHistory(book, user);
        // Cached before the insert, and insert's returned id is not written back, so the cached
        // record keeps id 0.
        list.add(history);
        historyMap.put(userId, list);
        // 其次更新数据库
        HistoryRecord record = historyDao.getByUserAndBook(user.getUserId(), book.getBookId());
        if (record == null) {
            historyDao.insert(history);
        }
        // 最后通知数据变化, 全量刷新数据
        refresh();
    }

    /**
     * 更新一条已存在的历史记录
     */
    public void deleteHistory(HistoryRecord record) {
        UserInfo user = UserInfoProvider.getInstance().createUser();
        // Writes record over its stored row. The lookup by user and record's bookId only decides
        // whether to write, while update matches the row by record.getId(). record must not be
        // null, and the cache is left unchanged.
        HistoryRecord old = historyDao.getByUserAndBook(user.getUserId(), record.getBookId());
        if (old != null) {
            // 更新数据
            historyDao.update(record);
        }
        refresh();
    }

    public MutableLiveData<List<HistoryRecord>> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * 获取最新的
     */
    public void refresh() {
        // Each call starts a new one-shot query. The emitter sends one list and never completes,
        // and the Disposable is not kept, so a running call cannot be cancelled from here.
        Observable.create(new ObservableOnSubscribe<List<HistoryRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HistoryRecord>> emitter) throws Exception {
                UserInfo user = UserInfoProvider.getInstance().createUser();
                // Reads from the database rather than historyMap, so the posted list includes rows
                // the cache lacks.
                List<HistoryRecord> allRecord = historyDao.getByUser(user.getUserId());
                // 发送全部数据
                emitter.onNext(allRecord);
            }
        }).subscribeOn(SchedulerProvider.io()).subscribe(new Observer<List<HistoryRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<HistoryRecord> list) {
                // postValue is needed because onNext runs on the io thread. LiveData delivers the
                // value on the main thread, and calls in quick succession may deliver only the
                // latest list.
                historyLiveData.postValue(list);
            }

            // Errors from the query end here and are dropped, so the LiveData keeps its last
            // value.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
