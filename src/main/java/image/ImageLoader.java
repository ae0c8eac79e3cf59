/*
 * Ties the Glide request to the view's own context and returns early when the view is null.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address into an ImageView with Glide.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
