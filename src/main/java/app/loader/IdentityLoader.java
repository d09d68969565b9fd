package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import app.loader.n_2;
import app.loader.o_2;
import app.loader.r_2;

/**
 * Returns the model itself as the loaded data. One shared INSTANCE serves every model type, which
 * is why the unchecked casts are needed.
 */
public class IdentityLoader<Model> implements n_2<Model, Model> {
    public static final IdentityLoader<?> INSTANCE = new IdentityLoader<>();

    @Deprecated
    public IdentityLoader() {
    }

    @Override
    public n_2.a_2<Model> b(@NonNull Model model, int width, int height, @NonNull b2.e_2 options) {
        // The model goes both to x2.b_2 and to a fetcher that returns it unchanged.
        return new n_2.a_2<>(new x2.b_2(model), new IdentityDataFetcher<>(model));
    }

    @Override
    public boolean a(@NonNull Model model) {
        return true;
    }

    @SuppressWarnings("WeakerAccess")
    public static class IdentityLoaderFactory<T> implements o_2<T, T> {
        public static final IdentityLoaderFactory<?> FACTORY = new IdentityLoaderFactory<>();

        @Deprecated
        public IdentityLoaderFactory() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public n_2<T, T> b(r_2 multiFactory) {
            return (n_2<T, T>) IdentityLoader.INSTANCE;
        }
    }

    public static class IdentityDataFetcher<Model> implements c2.d_2<Model> {
        public final Model model;

        public IdentityDataFetcher(Model model) {
            this.model = model;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Class<Model> a() {
            // This is the runtime class, so a subclass instance reports the subclass rather than
            // the declared Model type.
            return (Class<Model>) model.getClass();
        }

        @Override
        public void b() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void f(@NonNull com.bumptech.glide.e_2 priority,
                      @NonNull c2.d_2.a_2<? super Model> callback) {
            // Delivers the model directly on the calling thread. Nothing is opened, so cleanup and
            // cancel have nothing to do.
            callback.d(model);
        }

        @Override
        public DataSource e() {
            // Reported as LOCAL because no I/O takes place.
            return DataSource.LOCAL;
        }
    }
}
