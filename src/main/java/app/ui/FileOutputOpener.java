/*
 * Opens or creates the app-private file named name plus extension for writing, with the given
 * Context file mode. Failure to open surfaces as the declared FileNotFoundException.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileOutputOpener {
    public static FileOutputStream open(String name, String extension, Context context, int mode) throws FileNotFoundException {
        FileOutputStream openFileOutput = context.openFileOutput(name + extension, mode);
        // Throws NullPointerException if the platform returned null, so callers get a non-null
        // stream.
        Intrinsics.checkNotNull(openFileOutput);
        return openFileOutput;
    }
}
