/*
 * Builds the paths of ".nb" cache files under StoragePaths.basePath.
 */
package unnamed;

import java.io.File;

/**
 * 功    能：存储路径
 */

public class ReaderFiles {
    // 获取缓存路径
    public static File getFile(String folder, String fileName) {
        // No separator is added after basePath, so folder "book" and name "12" give basePath +
        // "book/12.nb".
        String path = StoragePaths.basePath + folder+ File.separator + fileName + ".nb";
        return PathFiles.toFile(path);
    }

    public static boolean fileExists(String rootFolder,String fileName) {
        return new File(StoragePaths.basePath + rootFolder + File.separator + fileName + ".nb").exists();
    }
}
