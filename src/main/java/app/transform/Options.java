/*
 * Holds option values keyed by Option in a map that caches its hash code, and serves as a cache
 * key. Each stored pair feeds the digest through its own Option. Lookups fall back to the option's
 * default value when no entry exists.
 */
package app.transform;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); i++) {
            Option option = this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            option.update(value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // This checks whether the key is present rather than whether its value is null, so a
        // stored null is returned as null and is not replaced by the default.
        if (this.values.indexOfKey(option) >= 0) {
            return (T) this.values.getOrDefault(option, null);
        }
        return option.getDefaultValue();
    }

    public void putAll(Options options) {
        // Entries from the other map replace any entries here that have equal keys.
        this.values.putAll(options.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }
}
