/*
 * Turns an Android resource ID into an android.resource URI built from the resource's package,
 * type and entry names, then passes that URI on to a Uri loader chosen by the factory. Three of
 * the factories ask Glide for the Uri loader of their data type: AssetFileDescriptor, InputStream
 * or ParcelFileDescriptor. ResourceUriFactory uses the identity loader instead, so the result is
 * the URI itself. An ID that Resources cannot resolve gives no load data.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ResourceLoader<Data> implements ModelLoader<Integer, Data> {

    private static final String TAG = "ResourceLoader";

    public final Resources resources;
    public final ModelLoader<Uri, Data> uriLoader;

    public ResourceLoader(Resources resources, ModelLoader<Uri, Data> uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(@NonNull Integer model) {
        // Every Integer is accepted here; unknown IDs are filtered out later, when buildLoadData
        // returns null.
        return true;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Integer model, int width, int height,
                           @NonNull com.bumptech.glide.load.Options options) {
        Uri uri;
        try {
            String packageName = resources.getResourcePackageName(model);
            String type = resources.getResourceTypeName(model);
            String entryName = resources.getResourceEntryName(model);
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + '/' + type + '/' + entryName);
        } catch (Resources.NotFoundException e) {
            // The warning is written only when WARN is loggable for this tag; either way the ID
            // yields a null URI.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Received invalid resource id: " + model, e);
            }
            uri = null;
        }
        // A null return tells Glide this loader cannot serve the model.
        return uri != null ? uriLoader.buildLoadData(uri, width, height, options) : null;
    }

    public static class ResourceUriFactory implements ModelLoaderFactory<Integer, Uri> {

        public final Resources resources;

        public ResourceUriFactory(Resources resources) {
            this.resources = resources;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModelLoader<Integer, Uri> build(MultiModelLoaderFactory multiFactory) {
            // Pairing with IdentityLoader makes the built load data yield the android.resource URI
            // instead of its contents.
            return new ResourceLoader<Uri>(resources, (ModelLoader<Uri, Uri>) IdentityLoader.INSTANCE);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    public static final class ResourceFileDescriptorFactory
            implements ModelLoaderFactory<Integer, AssetFileDescriptor> {
        public final Resources resources;

        public ResourceFileDescriptorFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<AssetFileDescriptor>(resources,
                    multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    public static class ResourceStreamFactory implements ModelLoaderFactory<Integer, InputStream> {
        public final Resources resources;

        public ResourceStreamFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }


    public static class ResourceParcelFactory
            implements ModelLoaderFactory<Integer, ParcelFileDescriptor> {
        public final Resources resources;

        public ResourceParcelFactory(Resources resources) {
            this.resources = resources;
        }

        @Override
        public ModelLoader<Integer, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceLoader<>(resources, multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
