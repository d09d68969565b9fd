/*
 * Chains several transformations into one step: transform feeds each step's output into the next
 * and releases intermediate resources. The disk cache key, equality and hash code all come from
 * the ordered list of steps, so two chains built from equal steps in the same order are treated as
 * the same key.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public class MultiTransformation<T> implements Transformation<T> {
    public final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation... transformationArr) {
        // An empty list is rejected, since the loop in transform would then run zero times and
        // return the input unchanged.
        if (transformationArr.length != 0) {
            this.transformations = Arrays.asList(transformationArr);
            return;
        }
        throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        Resource resource2 = resource;
        Iterator it = this.transformations.iterator();
        while (it.hasNext()) {
            // With steps A then B, B receives A's result, and that result is recycled afterwards
            // unless it is the original input or B handed it back unchanged.
            Resource<T> transform = ((Transformation) it.next()).transform(context, resource2, width, height);
            // Intermediate results are released; the input and the result are kept.
            if (!(resource2 == null || resource2.equals(resource) || resource2.equals(transform))) {
                resource2.recycle();
            }
            resource2 = transform;
        }
        return resource2;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Steps feed the digest in list order, so reordering them changes the cache key.
        for (Transformation updateDiskCacheKey : this.transformations) {
            updateDiskCacheKey.updateDiskCacheKey(messageDigest);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MultiTransformation) {
            return this.transformations.equals(((MultiTransformation) obj).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformations.hashCode();
    }
}
