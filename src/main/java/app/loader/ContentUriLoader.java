/*
 * Glide model loader for file, android.resource and content URIs. Each nested factory serves one
 * data type: AssetFileDescriptor, InputStream or ParcelFileDescriptor. Each builds a
 * ContentUriLoader that calls back into that same factory through UriFetcherFactory to get the
 * matching fetcher over its ContentResolver. The loader itself does no I/O: it returns load data
 * keyed by the URI, and opening the URI is left to the fetcher when Glide runs it.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentUriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * The set cannot change after class load, and matching is exact, so a scheme that differs only
     * in letter case is not handled.
     */
    public static final Set<String> SCHEMES =
            Collections.unmodifiableSet(new HashSet<String>(
                    Arrays.asList(ContentResolver.SCHEME_FILE,
                            ContentResolver.SCHEME_ANDROID_RESOURCE, ContentResolver.SCHEME_CONTENT)));


    /**
     * Supplies the fetcher for each URI; the loader's Data type follows from it.
     */
    public final UriFetcherFactory<Data> factory;

    public ContentUriLoader(UriFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // A URI without a scheme has a null getScheme, which HashSet.contains reports as absent,
        // so such URIs are refused.
        return SCHEMES.contains(model.getScheme());
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
                           @NonNull com.bumptech.glide.load.Options options) {
        // The URI itself is the source key, so equal URIs give equal keys; the fetcher is created
        // here but opens nothing until Glide calls it.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), factory.buildFetcher(model));
    }


    /**
     * Produces AssetFileDescriptor data, which its fetcher opens through the ContentResolver.
     */
    public static final class ContentFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentFileDescriptorFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<AssetFileDescriptor> buildFetcher(Uri model) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(contentResolver, model);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Passing this lets the new loader ask this factory for fetchers.
            return new ContentUriLoader<>(this);
        }

        /**
         * The factory holds only the resolver and caches nothing, so there is nothing to release.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    public static class ContentStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public ContentStreamFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<InputStream> buildFetcher(Uri model) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(contentResolver, model);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    public static class ContentParcelFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver contentResolver;

        public ContentParcelFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<ParcelFileDescriptor> buildFetcher(Uri model) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(contentResolver, model);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    /**
     * Link from the loader back to its factory: given a URI, it returns a fetcher that produces
     * Data.
     */
    public interface UriFetcherFactory<Data> {
        com.bumptech.glide.load.data.DataFetcher<Data> buildFetcher(Uri uri);
    }
}
