/*
 * Blurs a bitmap by copying its pixels into an int array and running three pairs of box-blur
 * passes over it: rows go into a scratch array, then columns go back. The result is written into
 * the bitmap that is returned. boxPass computes each sliding-window average, and index maps a line
 * and a position to an array offset for either direction.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * Plain Java blur used when RenderScript fails: three box-blur passes per direction, which come
 * close to a Gaussian of the given radius. With canReuseInBitmap the source bitmap is blurred in
 * place, otherwise a copy is.
 */
public class StackBlur {

    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap unchanged, which may be the copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pix, tmp, w, h, radius, true);
            // Each pair reads pix and ends back in pix, so after the loop pix holds the final
            // pixels and tmp is only scratch space.
            boxPass(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Fills the window for position 0 with 2r+1 samples and clamps out-of-range positions
            // to the edge. For r = 2 the samples are positions 0, 0, 0, 1, 2.
            for (int i = -r; i <= r; i++) {
                int idx = index(line, Math.min(Math.max(i, 0), len - 1), w, horizontal);
                int c = in[idx];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is averaged on its own. count is always 2r+1, because clamped
                // samples are counted too.
                out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count));
                // Slides the window one step: the clamped sample at i-r drops out and the one at
                // i+r+1 comes in. Each output therefore costs the same work whatever the radius.
                int outIdx = index(line, Math.max(i - r, 0), w, horizontal);
                int inIdx = index(line, Math.min(i + r + 1, len - 1), w, horizontal);
                int co = in[outIdx];
                int ci = in[inIdx];
                a += (ci >>> 24) - (co >>> 24);
                red += ((ci >> 16) & 0xff) - ((co >> 16) & 0xff);
                g += ((ci >> 8) & 0xff) - ((co >> 8) & 0xff);
                b += (ci & 0xff) - (co & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}
