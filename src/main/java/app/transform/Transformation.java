package app.transform;

import android.content.Context;

import app.resource.Resource;

public interface Transformation<T> extends SubstringSlicer {
    /**
     * The result may be the given resource itself; MultiTransformation allows for that.
     */
    Resource<T> transform(Context context, Resource<T> resource, int width, int height);
}
