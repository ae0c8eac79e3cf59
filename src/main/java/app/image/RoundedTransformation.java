/*
 * Glide transformation that clips an image to a rounded rectangle inset by a margin. The source is
 * painted through a clamped bitmap shader into a same-sized ARGB_8888 bitmap from the pool, and
 * the result is wrapped so Glide can recycle it.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * 将图片转换成圆角图片
 */
public class RoundedTransformation implements Transformation<Bitmap> {

    private BitmapPool bitmapPool;
    private int margin; //外边距，单位像素
    private int radius; //圆角，单位像素

    /**
     * The arguments come in the order radius, then margin, both in pixels, and Glide's shared
     * bitmap pool is used.
     */
    public RoundedTransformation(Context context, int radius, int margin) {
        this(Glide.get(context).getBitmapPool(), radius, margin);
    }

    public RoundedTransformation(BitmapPool pool, int radius, int margin) {
        this.bitmapPool = pool;
        this.radius = radius;
        this.margin = margin;
    }

    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ")";
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 is forced so the cut-off corners and the margin can hold transparency.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true); //抗锯齿
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The shader keeps the source at its own coordinates, so the margin crops the image edges
        // rather than shrinking the image. A 200x100 source with margin 10 shows only the region
        // (10,10) to (190,90).
        RectF rectF = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return BitmapResource.obtain(result, bitmapPool);

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigester) {
        //Nothing to do here
    }
}
