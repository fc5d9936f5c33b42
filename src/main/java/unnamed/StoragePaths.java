/*
 * Computed once when the class loads, so AppContext's app must already exist by then.
 */
package unnamed;

import java.io.File;

/**
 * Where the reader keeps its cached chapters: a folder under the app's files, ending with a
 * separator.
 */
public class StoragePaths {
    public static String basePath = AppContext.getApp().getFilesDir() + File.separator + "book" + File.separator;
}
