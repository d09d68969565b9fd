/*
 * Opens the app-private file named name plus extension for reading. Any failure, including the
 * checked FileNotFoundException, is rethrown unchanged without being declared.
 */
package app.ui;

import android.content.Context;

import java.io.FileInputStream;

public final class FileOpener {
    public static FileInputStream open(String name, String extension, Context context) {
        try {
            // For name shop_items and extension .json, this opens shop_items.json.
            return context.openFileInput(name + extension);
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
