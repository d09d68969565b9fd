package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.n_2;
import app.loader.o_2;
import app.loader.r_2;

import java.io.File;
import java.io.InputStream;

/**
 * Parses a string model into a Uri and delegates to the wrapped loader. A string that yields no
 * Uri, or a Uri that loader rejects, gives null.
 */
public class StringUriLoader<Data> implements n_2<String, Data> {

    public final n_2<Uri, Data> uriLoader;

    public StringUriLoader(n_2<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean a(@NonNull String model) {
        return true;
    }

    @Nullable
    @Override
    public n_2.a_2<Data> b(@NonNull String model, int width, int height,
                           @NonNull b2.e_2 options) {
        Uri uri = parseUri(model);
        // Checking acceptance first means an unsupported scheme returns null and never reaches the
        // wrapped loader.
        if (uri == null || !uriLoader.a(uri)) {
            return null;
        }
        return uriLoader.b(uri, width, height, options);
    }

    private static Uri parseUri(String model) {
        Uri uri;
        if (TextUtils.isEmpty(model)) {
            uri = null;
        } else if (model.charAt(0) == '/') {
            uri = Uri.fromFile(new File(model));
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            if (scheme == null) {
                uri = Uri.fromFile(new File(model));
            }
        }
        return uri;
    }


    public static class StringStreamFactory implements o_2<String, InputStream> {
        @Override
        public n_2<String, InputStream> b(r_2 multiFactory) {
            return new StringUriLoader<>(multiFactory.b(Uri.class, InputStream.class));
        }
    }

    public static final class StringFileDescriptorFactory
            implements o_2<String, AssetFileDescriptor> {

        @Override
        public n_2<String, AssetFileDescriptor> b(r_2 multiFactory) {
            return new StringUriLoader<>(multiFactory.b(Uri.class, AssetFileDescriptor.class));
        }
    }

    public static class StringParcelFactory
            implements o_2<String, ParcelFileDescriptor> {

        @Override
        public n_2<String, ParcelFileDescriptor> b(
                r_2 multiFactory) {
            return new StringUriLoader<>(multiFactory.b(Uri.class, ParcelFileDescriptor.class));
        }
    }
}
