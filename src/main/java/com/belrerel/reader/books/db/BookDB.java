/*
 * Declares the Room database for this package, with one accessor each for book, bookshelf, history
 * and read-info DAOs. A concrete subclass supplies the instances.
 */
package com.belrerel.reader.books.db;

import android.arch.persistence.room.RoomDatabase;

import unnamed.BookDao;
import unnamed.BookshelfDao;
import unnamed.HistoryDao;
import unnamed.ReadInfoDao;

public abstract class BookDB extends RoomDatabase {
    public abstract BookDao bookDao();

    public abstract BookshelfDao bookshelfDao();

    public abstract HistoryDao historyDao();

    public abstract ReadInfoDao readInfoDao();
}
