package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.n_2;
import app.loader.o_2;
import app.loader.r_2;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads file, android.resource and content URIs. A UriFetcherFactory supplies the fetcher for each
 * output type.
 */
public class ContentUriLoader<Data> implements n_2<Uri, Data> {

    /**
     * Used by the acceptance check. A URI without a scheme has a null getScheme(), which is not in
     * the set, so it is rejected.
     */
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<String>(
                    Arrays.asList(ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));


    public final UriFetcherFactory<Data> factory;

    public ContentUriLoader(UriFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean a(@NonNull Uri model) {
        return SCHEMES.contains(model.getScheme());
    }

    @Nullable
    @Override
    public n_2.a_2<Data> b(@NonNull Uri model, int width, int height,
                           @NonNull b2.e_2 options) {
        // Builds a fetcher for whatever URI is passed in. The scheme filter exists only in the
        // acceptance check.
        return new n_2.a_2<>(new x2.b_2(model), factory.buildFetcher(model));
    }


    /**
     * Each factory is both the registry factory and the fetcher source. The loader it builds calls
     * back into this same instance and uses its ContentResolver.
     */
    public static final class ContentFileDescriptorFactory
            implements o_2<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public c2.d_2<AssetFileDescriptor> buildFetcher(Uri model) {
            return new c2.a_2(contentResolver, model);
        }

        @Override
        public n_2<Uri, AssetFileDescriptor> b(r_2 multiFactory) {
            // multiFactory is not consulted because content URIs need no other loader.
            return new ContentUriLoader<>(this);
        }
    }


    public static class ContentStreamFactory
            implements o_2<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public ContentStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public c2.d_2<InputStream> buildFetcher(Uri model) {
            return new c2.o_2(contentResolver, model);
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new ContentUriLoader<>(this);
        }
    }


    public static class ContentParcelFactory
            implements o_2<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentParcelFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public c2.d_2<ParcelFileDescriptor> buildFetcher(Uri model) {
            return new c2.i_2(contentResolver, model);
        }

        @Override
        public n_2<Uri, ParcelFileDescriptor> b(r_2 multiFactory) {
            return new ContentUriLoader<>(this);
        }
    }


    /**
     * Maps a URI to a fetcher for one data type, with one implementation per output type.
     */
    public interface UriFetcherFactory<Data> {
        c2.d_2<Data> buildFetcher(Uri uri);
    }
}
