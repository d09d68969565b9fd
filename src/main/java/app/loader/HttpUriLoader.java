/*
 * Translates each http or https URI into a GlideUrl built from its full string and hands it to
 * whatever loader Glide has registered for GlideUrl to InputStream. HttpStreamFactory looks up
 * that delegate when Glide builds the loader, so this class adds only the scheme test and the
 * conversion.
 */
package app.loader;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends http and https URIs to the loader obtained for GlideUrl, wrapping the URI's full string form.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is case-sensitive: a scheme written "HTTP" is not in the set.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));

    public final ModelLoader<GlideUrl, Data> httpLoader;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> httpLoader) {
        this.httpLoader = httpLoader;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // Width, height and options pass through unchanged, and the result, null included, comes
        // from the delegate.
        GlideUrl glideUrl = new GlideUrl(model.toString());
        return httpLoader.buildLoadData(glideUrl, width, height, options);
    }

    public static class HttpStreamFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
