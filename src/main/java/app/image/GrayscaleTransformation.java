/*
 * Glide transformation that renders a bitmap in grayscale. It takes a same-sized bitmap from the
 * pool, draws the source onto it through a zero-saturation color matrix, and wraps the result so
 * Glide can later return it to that pool.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 将图片转换成黑白
 */
public class GrayscaleTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;

    public GrayscaleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();
        // Bitmap.getConfig can return null, so ARGB_8888 is used in that case to still get a valid
        // target bitmap.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;

        // Reuses a pooled bitmap with the same width, height and config when one exists. outWidth
        // and outHeight are ignored, so the output always matches the source size.
        Bitmap result = bitmapPool.get(width, height, config);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }

        Canvas canvas = new Canvas(result);
        ColorMatrix saturation = new ColorMatrix();
        // Saturation 0 turns each pixel's RGB into a luminance-weighted gray and keeps its alpha.
        saturation.setSaturation(0f);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturation));
        canvas.drawBitmap(source, 0, 0, paint);

        return BitmapResource.obtain(result, bitmapPool);

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigester) {
        //Nothing to do here
    }

    public String getId() {
        return "GrayscaleTransformation()";
    }
}
