/*
 * A static-only helper: the private constructor prevents instances, and each call hands the URL to
 * a Glide request scoped to the given context.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an ImageView through Glide, showing placeholderRes until it arrives
 * (and when it cannot be loaded).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
