/*
 * A plain data holder for one book that travels between screens as a Parcelable. Setters and alias
 * accessors write the same private fields. A value set through setStatus is read back through
 * getProgress, getState and getStatus alike. writeToParcel and CREATOR.createFromParcel must keep
 * the same field order, because a Parcel is read back by position. A new field has to be added at
 * the same place in both methods.
 */
package com.belrerel.reader.books.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book: the 17 columns of t_book, and the plain fields the bookshelf copies. progress is the
 * state: 1 finished (完结), 2 ongoing (连载).
 */
public class BookInfo implements Parcelable {
    private long id;
    private String name;
    private String author;
    private String desc;
    private String cover;
    /**
     * Held as text, not a number. getBookCount, getCount and setBookCount reach this same field.
     */
    private String wordCount;
    private String keyword;
    private String firstCategory;
    private String secondCategory;
    private int channel;
    private int chapterCount;
    private int lastChapterId;
    private String lastChapterTitle;
    private int type;
    /**
     * ReadActivity turns this into a string ("" + bookId) as the key for saved reading positions
     * and the catalog load. Two books with the same bookId therefore share one saved position.
     */
    private int bookId;
    /**
     * Also reached through getState, getStatus and setStatus; all of them read or write this one
     * field.
     */
    private int progress;
    /**
     * setInShelf writes this too. In the parcel it travels as a single byte.
     */
    private boolean collect;
    /** Not columns. */
    private String tags;
    private int firstCategoryId;
    private int secondCategoryId;
    private int readCount;

    public BookInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(int lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    public void setLastChapterTitle(String lastChapterTitle) {
        this.lastChapterTitle = lastChapterTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    // Other names callers use for the same fields.
    public String getDescription() {
        return desc;
    }

    /**
     * Returns the cover field; there is no separate URL field.
     */
    public String getCoverUrl() {
        return cover;
    }

    public int getState() {
        return progress;
    }

    public int getStatus() {
        return progress;
    }

    /**
     * Returns wordCount, the same String that getCount and getWordCount return.
     */
    public String getBookCount() {
        return wordCount;
    }

    public String getCount() {
        return wordCount;
    }

    /**
     * Only the first category; secondCategory has no alias getter here.
     */
    public String getCategory() {
        return firstCategory;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public void setFirstCate(String value) {
        this.firstCategory = value;
    }

    public void setSecondCate(String value) {
        this.secondCategory = value;
    }

    public void setChptCount(int value) {
        this.chapterCount = value;
    }

    public void setLastChptId(int value) {
        this.lastChapterId = value;
    }

    public void setLastChptTitle(String value) {
        this.lastChapterTitle = value;
    }

    /**
     * Writes collect, so isCollect reports the value set here.
     */
    public void setInShelf(boolean value) {
        this.collect = value;
    }

    public void setStatus(int value) {
        this.progress = value;
    }

    public void setBookCount(String value) {
        this.wordCount = value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, name, author, desc, cover, wordCount, keyword, the two categories,
        // channel, chapterCount, lastChapterId, lastChapterTitle, type, bookId, progress, collect,
        // tags, then the three trailing ints. createFromParcel reads in exactly this order. Moving
        // a line on one side alone shifts every later value.
        dest.writeLong(id);
        // writeString accepts null and readString gives null back, so unset text fields survive
        // the round trip.
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(desc);
        dest.writeString(cover);
        dest.writeString(wordCount);
        dest.writeString(keyword);
        dest.writeString(firstCategory);
        dest.writeString(secondCategory);
        dest.writeInt(channel);
        dest.writeInt(chapterCount);
        dest.writeInt(lastChapterId);
        dest.writeString(lastChapterTitle);
        dest.writeInt(type);
        dest.writeInt(bookId);
        dest.writeInt(progress);
        // True is written as 1 and false as 0.
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeString(tags);
        dest.writeInt(firstCategoryId);
        dest.writeInt(secondCategoryId);
        dest.writeInt(readCount);
    }

    /**
     * The platform finds this field by name to rebuild a BookInfo, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<BookInfo> CREATOR = new Creator<BookInfo>() {
        @Override
        public BookInfo createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through setters, so anything added to a
            // setter is skipped when unparcelling.
            BookInfo book = new BookInfo();
            book.id = in.readLong();
            book.name = in.readString();
            book.author = in.readString();
            book.desc = in.readString();
            book.cover = in.readString();
            book.wordCount = in.readString();
            book.keyword = in.readString();
            book.firstCategory = in.readString();
            book.secondCategory = in.readString();
            book.channel = in.readInt();
            book.chapterCount = in.readInt();
            book.lastChapterId = in.readInt();
            book.lastChapterTitle = in.readString();
            book.type = in.readInt();
            book.bookId = in.readInt();
            book.progress = in.readInt();
            // Any nonzero byte reads as true; writeToParcel only ever writes 0 or 1.
            book.collect = in.readByte() != 0;
            book.tags = in.readString();
            book.firstCategoryId = in.readInt();
            book.secondCategoryId = in.readInt();
            book.readCount = in.readInt();
            return book;
        }

        @Override
        public BookInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length.
            return new BookInfo[size];
        }
    };
}
