package app.transform;

import app.collection.IndexedMap;
import app.util.ValuesMap;

import java.security.MessageDigest;

public final class Options implements SubstringSlicer {
    public final IndexedMap<SubstringBuilder<?>, Object> values = new ValuesMap();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are digested in the map's index order. Each option's updater decides how its
        // value is written.
        for (int i = 0; i < this.values.size; i++) {
            SubstringBuilder option = (SubstringBuilder) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            SubstringBuilder.Updater updater = option.updater;
            // Key bytes are encoded once and cached on the option for later digests.
            if (option.keyBytes == null) {
                option.keyBytes = option.keyName.getBytes(SubstringSlicer.CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(SubstringBuilder<T> option) {
        // A key stored with a null value returns null. Only an absent key falls back to the
        // default.
        if (this.values.indexOfKey(option) >= 0) {
            return (T) this.values.getOrDefault(option, null);
        }
        return option.defaultValue;
    }

    public void putAll(Options options) {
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
        StringBuilder builder = android.support.v4.media.a_2.a("Options{values=");
        builder.append(this.values);
        builder.append('}');
        return builder.toString();
    }
}
