/*
 * A Glide transformation that returns the given resource unchanged at any target size. One shared
 * instance serves all types.
 */
package app.transform2;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final Transformation<?> instance = new IdentityTransformation();

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }

    /**
     * Nothing is written, so this transformation adds no bytes to Glide's disk cache key.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
