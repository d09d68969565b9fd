/*
 * Glide loader whose output is its input: for any model it returns load data keyed by the model,
 * with a fetcher that hands the same object straight back. Its factory returns one shared instance
 * for every model type, cast to the requested type; this works because the loader keeps no
 * per-type state. ResourceLoader pairs with it to produce resource URIs rather than loaded
 * content.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class IdentityLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * A single instance serves every model type, and callers cast it to their own.
     */
    public static final IdentityLoader<?> INSTANCE = new IdentityLoader<>();

    @Deprecated
    public IdentityLoader() {
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull com.bumptech.glide.load.Options options) {
        // The model goes both to com.bumptech.glide.signature.ObjectKey and to a fetcher that returns it unchanged.
        return new ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), new IdentityDataFetcher<>(model));
    }

    @Override
    public boolean handles(@NonNull Model model) {
        // Every model is accepted.
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public static class IdentityLoaderFactory<T> implements ModelLoaderFactory<T, T> {
        public static final IdentityLoaderFactory<?> FACTORY = new IdentityLoaderFactory<>();

        @Deprecated
        public IdentityLoaderFactory() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public ModelLoader<T, T> build(MultiModelLoaderFactory multiFactory) {
            return (ModelLoader<T, T>) IdentityLoader.INSTANCE;
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class IdentityDataFetcher<Model> implements com.bumptech.glide.load.data.DataFetcher<Model> {
        public final Model model;

        public IdentityDataFetcher(Model model) {
            this.model = model;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<Model> getDataClass() {
            // Reports the model's runtime class, which may be a subclass of the declared type.
            return (Class<Model>) model.getClass();
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void loadData(@NonNull com.bumptech.glide.Priority priority,
                      @NonNull com.bumptech.glide.load.data.DataFetcher.DataCallback<? super Model> callback) {
            // Delivers at once on the calling thread, leaving nothing to cancel or clean up.
            callback.onDataReady(model);
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL marks the data as coming from the device rather than from a remote source.
            return DataSource.LOCAL;
        }
    }
}
