/*
 * Builds the reading screen for the BookInfo passed in the "arg_book" extra. It ties the
 * PageLoader, the catalog drawer, the theme list and the page-mode radio group together. initViews
 * reads the saved ReadInfo first, builds the loader with the stored theme and mode, then asks
 * CatalogViewModel for the chapter list. Only when that list arrives are the chapters handed to
 * the loader and the saved chapter and page opened. onPause writes the current chapter and page
 * back to the ReadInfo table, and onDestroy closes the loader.
 */
package com.belrerel.reader.reader;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrerel.reader.R;
import com.belrerel.reader.app.ReaderApp;
import com.belrerel.reader.base.BaseActivity;
import com.belrerel.reader.books.bean.BookInfo;
import com.belrerel.reader.reader.support.page.PageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChapterItem;
import unnamed.ChapterListAdapter;
import unnamed.ConfigPrefs;
import unnamed.HistoryManager;
import unnamed.MultiTypeAdapter;
import unnamed.PageLoader;
import unnamed.PageMode;
import unnamed.ReadInfo;
import unnamed.ReadInfoDao;
import unnamed.ThemeAdapter;
import unnamed.ThemeMode;

/**
 * Reads a book: opens at the saved chapter and page, turns pages in the chosen mode, shows a menu
 * on a centre tap with the catalog, chapter steps, themes and page modes, and saves the position
 * when left. Opening a book records it in the reading history.
 */
public class ReadActivity extends BaseActivity {
    /**
     * Holds the ordinal of the chosen PageMode, read back through PageMode.values(). Reordering
     * that enum changes which mode a stored number means; KEY_THEME does the same for ThemeMode.
     */
    private static final String KEY_PAGE_MODE = "READ_PAGE_MODE";
    private static final String KEY_THEME = "READ_THEME";
    /**
     * Index i is the button for PageMode ordinal i. initViews checks MODE_BUTTONS[mode.ordinal()],
     * and the radio listener maps a checked id back to its index, so this order must match
     * PageMode's.
     */
    private static final int[] MODE_BUTTONS = {R.id.rb_mode_simulation, R.id.rb_mode_cover, R.id.rb_mode_slide,
            R.id.rb_mode_none, R.id.rb_mode_scroll};

    private BookInfo book;
    private PageLoader pageLoader;
    private DrawerLayout drawer;
    private View topMenu;
    private View bottomMenu;
    /**
     * The same list object backs the catalog adapter and the loader, so it is cleared and refilled
     * in place rather than replaced.
     */
    private final List<ChapterItem> chapters = new ArrayList<>();
    private ChapterListAdapter catalogAdapter;

    /**
     * A null book starts nothing, so the activity never opens without its extra.
     */
    public static void start(Context context, BookInfo book) {
        if (book == null) {
            return;
        }
        context.startActivity(new Intent(context, ReadActivity.class).putExtra("arg_book", book));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_read_activity_read;
    }

    @Override
    protected void initViews() {
        // Without a book the screen finishes at once. pageLoader then stays null, which onPause
        // and onDestroy check for.
        book = getIntent().getParcelableExtra("arg_book");
        if (book == null) {
            finish();
            return;
        }
        HistoryManager.getInstance().addHistory(book);
        // Read before the catalog loads so the observer can reopen this place. Null means no saved
        // position, and the book opens at chapter 0, page 0. The key is bookId as a string, the
        // same form onPause saves under.
        final ReadInfo saved = ReaderApp.getDatabase().readInfoDao().findByBookId("" + book.getBookId());

        drawer = findViewById(R.id.dl_read);
        topMenu = findViewById(R.id.rl_top);
        bottomMenu = findViewById(R.id.ll_menu_bottom);
        ((TextView) findViewById(R.id.tv_title)).setText(book.getName());
        PageView pageView = findViewById(R.id.pv_read);
        pageLoader = new PageLoader(pageView, book);
        // The stored number is used directly as an ordinal; the default 0 selects the first mode.
        final PageMode mode = PageMode.values()[ConfigPrefs.getInstance().getInt(KEY_PAGE_MODE, 0)];
        final ThemeMode theme = ThemeMode.values()[ConfigPrefs.getInstance().getInt(KEY_THEME, 0)];
        pageLoader.setPageMode(mode);
        pageLoader.setTheme(theme);
        pageView.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouchDown() {
                // Menu visibility is judged by topMenu alone, because showMenu always sets both
                // bars together.
                if (topMenu.getVisibility() == View.VISIBLE) {
                    showMenu(false);
                    return false;
                }
                return true;
            }

            @Override
            public void onCenterClick() {
                showMenu(true);
            }

            @Override
            public void onBeforePrevPage() {
            }

            @Override
            public void onBeforeNextPage() {
            }

            @Override
            public void onAnimationFinished() {
            }
        });
        pageView.setPageLoader(pageLoader);

        RecyclerView catalogList = findViewById(R.id.rv_catalog);
        catalogList.setLayoutManager(new LinearLayoutManager(this));
        catalogAdapter = new ChapterListAdapter(this, R.layout.app_read_item_catalog, chapters);
        catalogList.setAdapter(catalogAdapter);
        catalogAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The catalog row position serves as the chapter index, since the adapter shows
                // the same list the loader holds. The chapter opens at page 0.
                pageLoader.openChapter(position, 0);
                drawer.closeDrawer(GravityCompat.START);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        pageLoader.setOnChapterChangeListener(new PageLoader.OnChapterChangeListener() {
            @Override
            public void onChapterChange(int chapterPos) {
                // Keeps the highlighted catalog row on the loader's current chapter, whether the
                // chapter changed by page turns, menu steps or catalog taps.
                catalogAdapter.setSelectedPosition(chapterPos);
            }
        });

        RecyclerView themeList = findViewById(R.id.rv_theme);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Row position becomes the ThemeMode ordinal in the click handler, so these five
        // backgrounds must follow ThemeMode's order.
        final ThemeAdapter themeAdapter = new ThemeAdapter(this, R.layout.app_read_item_theme, Arrays.asList(
                R.drawable.app_read_bg_theme_0, R.drawable.app_read_bg_theme_1, R.drawable.app_read_bg_theme_2,
                R.drawable.app_read_bg_theme_3, R.drawable.app_read_bg_theme_4));
        themeAdapter.setSelectedTheme(theme);
        themeList.setAdapter(themeAdapter);
        themeAdapter.setOnItemClickListener(new MultiTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ThemeMode chosen = ThemeMode.values()[position];
                themeAdapter.setSelectedTheme(chosen);
                pageLoader.setTheme(chosen);
                // Saved as the row position, the same number read back as an ordinal at startup.
                ConfigPrefs.getInstance().putInt(KEY_THEME, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        RadioGroup modes = findViewById(R.id.rg_page_mode);
        modes.check(MODE_BUTTONS[mode.ordinal()]);
        modes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked button's index; an id not in MODE_BUTTONS changes nothing.
                for (int i = 0; i < MODE_BUTTONS.length; i++) {
                    if (MODE_BUTTONS[i] == checkedId) {
                        pageLoader.setPageMode(PageMode.values()[i]);
                        ConfigPrefs.getInstance().putInt(KEY_PAGE_MODE, i);
                    }
                }
            }
        });

        View.OnClickListener menuClicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    case R.id.tv_menu_catalog:
                        // Hides both menu bars before the drawer slides in.
                        showMenu(false);
                        drawer.openDrawer(GravityCompat.START);
                        break;
                    case R.id.tv_menu_prev:
                        // Steps one chapter back from the loader's current one, to its first page.
                        // The index is passed without a range check, so the first-chapter case is
                        // left to PageLoader.openChapter.
                        pageLoader.openChapter(pageLoader.getChapterPos() - 1, 0);
                        break;
                    case R.id.tv_menu_next:
                        pageLoader.openChapter(pageLoader.getChapterPos() + 1, 0);
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.ll_back, R.id.tv_menu_catalog, R.id.tv_menu_prev, R.id.tv_menu_next}) {
            findViewById(id).setOnClickListener(menuClicks);
        }

        CatalogViewModel catalogViewModel = ViewModelProviders.of(this).get(CatalogViewModel.class);
        catalogViewModel.getCatalogLiveData().observe(this, new Observer<List<ChapterItem>>() {
            @Override
            public void onChanged(List<ChapterItem> list) {
                // Refilled in place. A null list leaves no chapters, and onPause then saves
                // nothing.
                chapters.clear();
                if (list != null) {
                    chapters.addAll(list);
                }
                catalogAdapter.notifyDataSetChanged();
                pageLoader.setChapters(chapters);
                // Runs on every catalog update, not only the first, and always reopens the place
                // captured at startup. For example, saved chapter 3, page 5 gives openChapter(3,
                // 5).
                pageLoader.openChapter(saved != null ? saved.getChapter() : 0, saved != null ? saved.getPagePos() : 0);
            }
        });
        // Starts the load that feeds the observer above; the id goes as a string, matching the
        // ReadInfo key.
        catalogViewModel.loadCatalog("" + book.getBookId());
    }

    /**
     * Both bars always change together, which onTouchDown relies on by checking only topMenu.
     */
    private void showMenu(boolean show) {
        topMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // with no chapters loaded the loader has no place of its own: the saved one stays
        if (pageLoader == null || chapters.isEmpty()) {
            return;
        }
        ReadInfoDao dao = ReaderApp.getDatabase().readInfoDao();
        ReadInfo info = new ReadInfo();
        info.setBookId("" + book.getBookId());
        info.setChapter(pageLoader.getChapterPos());
        info.setPagePos(pageLoader.getPagePos());
        // Looks the row up first to choose between update and insert, so each book keeps a single
        // saved position.
        if (dao.findByBookId(info.getBookId()) != null) {
            dao.update(info);
        } else {
            dao.insert(info);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when initViews returned early for a missing book.
        if (pageLoader != null) {
            pageLoader.close();
        }
        super.onDestroy();
    }
}
