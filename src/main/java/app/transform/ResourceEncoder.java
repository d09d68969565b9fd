/*
 * Encoder for resources that chooses its encode strategy from the given options.
 */
package app.transform;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    com.bumptech.glide.load.EncodeStrategy getKey(Options options);
}
