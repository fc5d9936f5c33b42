/*
 * A JUnit rule plus static helpers shared by the data and UI tests. Before each test, before()
 * starts StubServer and then clears the static instance field of each listed singleton through
 * reflection, so the next getInstance call builds a new one. The helpers fetch and parse the first
 * ranking page, save a PNG of an activity's window, and poll the main looper until a condition
 * holds.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belrerel.reader.books.bean.BookInfo;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the local stand-in server and drops the app's singletons, which would otherwise keep the
 * previous test's database, before each test.
 */
public class AppTestRule extends ExternalResource {
    /**
     * The classes are looked up by name at run time. Each one is expected to declare a static
     * field named instance.
     */
    private static final String[] SINGLETONS = {"unnamed.BookshelfManager", "unnamed.BookShelfCache",
            "unnamed.HistoryManager", "unnamed.NetworkSwitchManager"};

    @Override
    protected void before() throws Throwable {
        StubServer.start();
        for (String name : SINGLETONS) {
            try {
                // Only a missing class is skipped. A listed class that has no instance field
                // throws NoSuchFieldException out of before(). Passing null as the target in set
                // works only for a static field.
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
    }

    /** The first page of the server's book ranking, parsed (and cached) as the app parses it. */
    public static List<BookInfo> rankPage() throws Exception {
        // blockingFirst waits on the calling thread for the first response string, which
        // BookJsonParser then parses.
        return BookJsonParser.parseBookList(ApiServiceProvider.getBookService().getBookList(null, null, 1, 1)
                .blockingFirst()).getData();
    }

    /** Saves a picture of the activity's window under target/screenshots. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The result of mkdirs is ignored, so an
        // existing folder is fine.
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/" + name + ".png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is measured in wall-clock time, and the condition is checked before the
        // first idle. Each round sleeps 10 ms so background threads can post their results, then
        // runs whatever the main looper holds. Any exception thrown by the condition propagates
        // unchanged.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
