/*
 * Draws a list of path strings as filled shapes, one color per path, sized to the union of the
 * paths' bounds. setPathData parses the strings and measures them with updateBounds, which records
 * the first measured size as the base for scaling. setBounds later rescales the original paths to
 * the new size through PathParser and measures them again. Opaque paint draws straight to the
 * canvas, while translucent paint draws through an offscreen bitmap that is reused until
 * cacheDirty is set.
 */
package view.path;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PathDrawable extends Drawable {
    /**
     * Static and shared by every instance; updateBounds overwrites it for each path it measures.
     */
    public static final Region emptyRegion = new Region();
    /**
     * Spans the whole int range, so setPath keeps the full path area when turning it into a
     * region.
     */
    public static final Region clipRegion = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    /**
     * Size measured right after setPathData; setBounds divides by it to get the scale factors.
     */
    public int originalWidth;
    public int originalHeight;
    public int width = 1;
    public int height = 1;
    /**
     * Top-left of the paths' union bounds, subtracted when drawing so the shapes start at the
     * drawable's bounds origin.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public Paint paint;
    public List<Path> paths;
    /**
     * Parsed once from pathData and never rescaled; paths starts as this same list and is replaced
     * by the scaled result on resize.
     */
    public List<Path> originalPaths;
    public List<String> pathData;
    public List<Integer> colors;

    private Bitmap cacheBitmap;
    private boolean cacheDirty;

    public PathDrawable() {
        paint = new Paint();
        paint.setColor(0xFF11BBFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    private void drawPaths(Canvas canvas) {
        // Drawing at full alpha into the cache, then applying the paint's alpha once when the
        // bitmap is drawn, keeps overlapping paths from blending with each other; the caller's
        // alpha is restored afterwards.
        canvas.translate(-offsetX, -offsetY);
        int alpha = paint.getAlpha();
        paint.setAlpha(255);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (colors != null && i < colors.size()) {
                    paint.setColor(colors.get(i));
                }
                canvas.drawPath(paths.get(i), paint);
            }
        }
        paint.setAlpha(alpha);
    }

    /**
     * Needs a non-null cacheBitmap; ensureCache checks for null first.
     */
    public boolean isCacheSizeMatch(int width, int height) {
        return width == cacheBitmap.getWidth() && height == cacheBitmap.getHeight();
    }

    public boolean isCacheValid() {
        return !cacheDirty;
    }

    /**
     * A new bitmap starts dirty so draw renders into it before use. The bounds must be non-empty,
     * because Bitmap.createBitmap rejects a zero width or height.
     */
    public void ensureCache(int width, int height) {
        if (cacheBitmap == null || !isCacheSizeMatch(width, height)) {
            cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cacheDirty = true;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // At full alpha the paths are drawn directly, and the translation places their top-left
        // corner (offsetX, offsetY) at bounds.left and bounds.top.
        if (paint.getAlpha() == 255) {
            canvas.save();
            canvas.translate(bounds.left - offsetX, bounds.top - offsetY);
            if (paths != null) {
                for (int i = 0; i < paths.size(); i ++) {
                    if (colors != null && i < colors.size()) {
                        paint.setColor(colors.get(i));
                    }
                    canvas.drawPath(paths.get(i), paint);
                }
                paint.setAlpha(255);
            }
            canvas.restore();
        } else {
            // translucent paint: render the paths into an offscreen bitmap and draw that with the paint's alpha
            ensureCache(width, height);
            if (!isCacheValid()) {
                renderCache(width, height);
                // invalidateCache clears cacheDirty, which marks the bitmap as current. Later
                // draws reuse it until setColors, setPathData or a size change marks it dirty
                // again.
                invalidateCache();
            }
            canvas.drawBitmap(cacheBitmap, bounds.left, bounds.top, paint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    /**
     * Takes the union of each path's region bounds. For example, path bounds (10,20,50,60) and
     * (30,5,80,40) give an offset of (10,5) and a size of 70×55. With no paths, the offsets and
     * size all become 0.
     */
    public void updateBounds() {
        Integer top = null;
        Integer left = null;
        Integer right = null;
        Integer bottom = null;

        if (paths != null) {
            for (Path path: paths) {
                // the shared region is reused to measure each path's bounds
                Region region = emptyRegion;
                region.setPath(path, clipRegion);
                Rect bounds = region.getBounds();
                top = Math.min(top == null ? bounds.top : top, bounds.top);
                left = Math.min(left == null ? bounds.left : left, bounds.left);
                right = Math.max(right == null ? bounds.right : right, bounds.right);
                bottom = Math.max(bottom == null ? bounds.bottom : bottom, bounds.bottom);
            }
        }

        offsetX = left == null ? 0 : left;
        offsetY = top == null ? 0 : top;
        width = right == null ? 0 : right - left;
        height = bottom == null ? 0 : bottom - top;

        // Only the first measurement after setPathData sets the scaling base; later rescales leave
        // it unchanged.
        if (originalWidth == 0) {
            originalWidth = width;
        }

        if (originalHeight == 0) {
            originalHeight = height;
        }

        Rect bounds = getBounds();
        // Calls super.setBounds rather than the override, so measuring again does not start
        // another rescale. Left and top stay put, and the size becomes the measured size.
        super.setBounds(bounds.left, bounds.top, bounds.left + width, bounds.top + height);
    }

    @Override
    public void setBounds(@NonNull Rect rect) {
        setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int resizeWidth = right - left;
        int resizeHeight = bottom - top;
        // Rescales only when there are parsed paths and the requested size differs from the
        // measured one. For example, an original of 100×50 with setBounds(0,0,200,100) scales by 2
        // on both axes; updateBounds then resets the bounds to the measured size, which may differ
        // from the request.
        if (originalPaths != null && originalPaths.size() > 0 && (resizeWidth != width || resizeHeight != height)) {
            super.setBounds(left, top, right, bottom);
            paths = PathParser.scalePaths(resizeWidth * 1f / originalWidth, resizeHeight * 1f / originalHeight, originalPaths, pathData);
            updateBounds();
        } else {
            super.setBounds(left, top, right, bottom);
        }
    }

    public void setColors(int... _colors) {
        // Color i applies to path i. Paths past the end of the list keep whatever color the paint
        // last held, starting from the constructor's 0xFF11BBFF.
        this.colors = new ArrayList<Integer>();
        for (int color: _colors) {
            this.colors.add(color);
        }
        cacheDirty = true;
    }

    public void setPathData(String... _pathData) {
        // Zeroing the base size lets updateBounds record the new set's size for scaling.
        originalWidth = 0;
        originalHeight = 0;

        this.pathData = new ArrayList<String >();
        // paths and originalPaths share one list until the first resize.
        this.paths = this.originalPaths = new ArrayList<Path>();
        for (String data: _pathData) {
            this.pathData.add(data);
            this.originalPaths.add(PathParser.parsePath(data));
        }
        cacheDirty = true;

        updateBounds();
    }

    public void scaleToHeight(int height) {
        Rect bounds = getBounds();
        // All four edges are scaled, so the position scales as well: bounds (10,0,110,50) with
        // scaleToHeight(100) give a scale of 2 and new bounds (20,0,220,100).
        float scale = height * 1.0f / bounds.height();
        setBounds((int) (bounds.left * scale), (int) (bounds.top * scale), (int) (bounds.right * scale), (int) (bounds.bottom * scale));
    }

    public void scaleToWidth(int width) {
        Rect bounds = getBounds();
        float scale = width * 1.0f / bounds.width();
        setBounds((int) (bounds.left * scale), (int) (bounds.top * scale), (int) (bounds.right * scale), (int) (bounds.bottom * scale));
    }

    public void invalidateCache() {
        cacheDirty = false;
    }

    public void renderCache(int width, int height) {
        // The bitmap is cleared first so shapes from an earlier render do not remain. drawPaths
        // offsets only by offsetX and offsetY because draw places the bitmap itself at bounds.left
        // and bounds.top.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        drawPaths(new Canvas(cacheBitmap));
    }
}
