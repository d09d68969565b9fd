/*
 * Static helpers that encode a string and write it to a file stream the caller has already opened;
 * the stream is closed afterwards whether or not the write succeeds, so the caller must not use it
 * again.
 */
package app.ui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    /**
     * Encodes {@code content} with {@code charset} into {@code destination},
     * then closes the stream.
     */
    public static void writeBytes(String content, Charset charset, String localName, FileOutputStream destination)
            throws IOException {
        byte[] data = content.getBytes(charset);
        // localName is only the label the Kotlin check reports if getBytes returned null.
        Intrinsics.checkNotNullExpressionValue(data, localName);
        try {
        destination.write(data);
        } finally {
        // Closing in finally releases the file even when write throws, and the IOException still
        // reaches the caller.
        destination.close();
        }
    }

    // TruncateSaveCallback's name for writeBytes
    public static void writeText(String content, Charset charset, String localName, FileOutputStream destination)
            throws IOException {
        writeBytes(content, charset, localName, destination);
    }
}
