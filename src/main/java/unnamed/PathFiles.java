/*
 * Wraps a path string in a java.io.File without touching the file system.
 */
package unnamed;

import java.io.File;

public class PathFiles {
    public static File toFile(String path) {
        return new File(path);
    }
}
