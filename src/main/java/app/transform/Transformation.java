/*
 * Cache-key contract for steps that turn one resource into another at a target width and height.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
