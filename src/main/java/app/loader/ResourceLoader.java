package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.loader.n_2;
import app.loader.o_2;
import app.loader.r_2;

import java.io.InputStream;

/**
 * Turns an Android resource id into an android.resource URI and hands it to the wrapped URI
 * loader, so every output type reuses that loader's handling of URIs.
 */
public class ResourceLoader<Data> implements n_2<Integer, Data> {

    private static final String TAG = "ResourceLoader";

    public final Resources resources;
    public final n_2<Uri, Data> uriLoader;

    public ResourceLoader(Resources resources, n_2<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    /**
     * Accepts every id. An id these resources do not know is caught later, when the URI is built.
     */
    @Override
    public boolean a(@NonNull Integer model) {
        return true;
    }

    @Nullable
    @Override
    public n_2.a_2<Data> b(@NonNull Integer model, int width, int height,
                           @NonNull b2.e_2 options) {
        Uri uri;
        try {
            // Each of the three lookups throws Resources.NotFoundException for an unknown id, such
            // as 0. That ends in the catch below.
            String packageName = resources.getResourcePackageName(model);
            String type = resources.getResourceTypeName(model);
            String entryName = resources.getResourceEntryName(model);
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + '/' + type + '/' + entryName);
        } catch (Resources.NotFoundException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Received invalid resource id: " + model, e);
            }
            uri = null;
        }
        // An invalid id returns null instead of throwing, and the URI loader is never called for
        // it.
        return uri != null ? uriLoader.b(uri, width, height, options) : null;
    }

    public static class ResourceUriFactory implements o_2<Integer, Uri> {

        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @SuppressWarnings("unchecked")
        @Override
        public n_2<Integer, Uri> b(r_2 multiFactory) {
            // For Uri output the built URI is already the result, so it is passed through
            // unchanged.
            return new ResourceLoader<Uri>(resources, (n_2<Uri, Uri>) IdentityLoader.INSTANCE);
        }
    }


    public static final class ResourceFileDescriptorFactory
            implements o_2<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public ResourceFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public n_2<Integer, AssetFileDescriptor> b(r_2 multiFactory) {
            // The wrapped loader is taken from multiFactory for the Uri to AssetFileDescriptor
            // pair. The same pattern is used for streams and parcels below.
            return new ResourceLoader<AssetFileDescriptor>(resources,
                    multiFactory.b(Uri.class, AssetFileDescriptor.class));
        }
    }


    public static class ResourceStreamFactory implements o_2<Integer, InputStream> {
        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public n_2<Integer, InputStream> b(r_2 multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.b(Uri.class, InputStream.class));
        }
    }


    public static class ResourceParcelFactory
            implements o_2<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ResourceParcelFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public n_2<Integer, ParcelFileDescriptor> b(r_2 multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.b(Uri.class, ParcelFileDescriptor.class));
        }
    }
}
