/*
 * Turns a picked Uri into a File the caller can read directly, copying content Uris into the cache
 * directory.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriFiles {
    /**
     * A readable File for a picked Uri: the file itself for file:// Uris, otherwise a copy of the
     * content in cacheDir under the picked file's display name (so its extension is kept).
     */
    public static File toFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The fallback when the provider gives no display name; if this is also null, the copy is
        // named "null".
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        // getName() drops any directory part of the name, so the copy stays directly in cacheDir;
        // a later pick with the same name overwrites it.
        File file = new File(context.getCacheDir(), new File(String.valueOf(name)).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // After a failed copy the partial file is removed, but its File is still returned, so
            // the caller gets a path that no longer exists.
            file.delete();
        }
        return file;
    }
}
