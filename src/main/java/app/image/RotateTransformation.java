/*
 * Glide bitmap transformation that rotates the image by a fixed angle and produces a new bitmap
 * sized to the rotated bounds.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {
    private float degrees = 0f;

    public RotateTransformation(Context context, float degrees) {
        this.degrees = degrees;
    }

    public String getId() {
        // Includes the angle, so 90f yields "rotate90.0".
        return "rotate" + degrees;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // createBitmap fits the output to the rotated area, so a 200x100 source turned 90 degrees
        // comes out 100x200. Passing true smooths the resampled pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(),
                toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigester) {

    }
}
