package app.transform;

import app.resource.Resource;

/**
 * Encodes a whole resource; getKey takes its result from the given options.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    com.bumptech.glide.load.c_2 getKey(Options options);
}
