/*
 * Parses one object from the first line of a reader, passing that line and the target class to
 * NetworkUtilsKt.fromJson. Checked I/O exceptions are rethrown unchanged without being declared.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.network.NetworkUtilsKt;

public final class JsonReader {
    public static Object read(InputStreamReader inputStreamReader, String message, Class cls) {
        try {
            // Only the first line is read, so the JSON must fit on a single line.
            String line = new BufferedReader(inputStreamReader).readLine();
            // An empty stream makes readLine return null, which throws here with message as the
            // expression name.
            Intrinsics.checkNotNullExpressionValue(line, message);
            return NetworkUtilsKt.fromJson(cls, line);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * read, typed by cls.
     */
    public static <T> T readObject(InputStreamReader inputStreamReader, String message, Class<T> cls) {
        // Throws ClassCastException if fromJson returns an object of another type.
        return cls.cast(read(inputStreamReader, message, cls));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
