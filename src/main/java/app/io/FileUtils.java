/*
 * Deletes a directory tree depth first: files are removed, subdirectories recurse, and only then
 * is the directory itself removed.
 */
package app.io;

import java.io.File;

public final class FileUtils {
    /**
     * Deletes dir with everything under it. True when dir no longer exists afterwards; false when it
     * did not exist or a part could not be deleted.
     */
    public static boolean deleteDirectory(File dir) {
        if (!dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The children's results are ignored; a leftover child makes the final
                    // dir.delete() fail, and that is how false reaches the caller.
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
