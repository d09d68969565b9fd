/*
 * Contract for decoding a source into a resource of a given size; handles reports whether decoding
 * applies to that source.
 */
package app.transform;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    Resource<Z> decode(T t, int width, int height, Options options) throws IOException;

    boolean handles(T t, Options options) throws IOException;
}
