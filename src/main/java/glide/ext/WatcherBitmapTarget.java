/*
 * A Glide target that forwards the start, success and failure of a Bitmap load to an
 * ImageWatcher.LoadCallback. Each forward is skipped when the callback is null, so a target built
 * with null discards every event.
 */
package glide.ext;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WatcherBitmapTarget extends SimpleTarget<Bitmap> {

    private ImageWatcher.LoadCallback watcher;

    /**
     * The implicit no-argument SimpleTarget constructor requests the image at its original size.
     */
    public WatcherBitmapTarget(ImageWatcher.LoadCallback watcher) {
        this.watcher = watcher;
    }
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if(watcher != null){
            watcher.onResourceReady(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if(watcher != null){
            watcher.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if(watcher != null){
            watcher.onLoadStarted(placeholder);
        }
    }
}
