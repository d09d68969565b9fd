package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.g_2;
import app.loader.n_2;
import app.loader.o_2;
import app.loader.r_2;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends http and https URIs to the loader obtained for g_2, wrapping the URI's full string form.
 */
public class HttpUriLoader<Data> implements n_2<Uri, Data> {
    /**
     * Matching is exact on getScheme(), so an upper-case "HTTP" scheme is not accepted.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

    public final n_2<g_2, Data> httpLoader;

    public HttpUriLoader(n_2<g_2, Data> httpLoader) {
        this.httpLoader = httpLoader;
    }

    @Override
    public boolean a(@NonNull Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Nullable
    @Override
    public n_2.a_2<Data> b(@NonNull Uri model, int width, int height, @NonNull b2.e_2 options) {
        // toString keeps the query and fragment, so they reach the loader.
        g_2 glideUrl = new g_2(model.toString());
        return httpLoader.b(glideUrl, width, height, options);
    }

    public static class HttpStreamFactory implements o_2<Uri, InputStream> {
        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new HttpUriLoader<>(multiFactory.b(g_2.class, InputStream.class));
        }
    }
}
