/*
 * Runnable that decodes an image file down-sampled, turns its pixels into a luminance source and
 * asks zxing's multi-format reader for a code, reporting through the callback on whichever thread
 * runs it.
 */
package imagescan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR or bar code from an image file with zxing. The picture is scaled down to at most
 * about 800 px a side before decoding.
 */
public class ImageScanTask implements Runnable {

    private final String path;
    private final ImageScanCallback callback;

    public ImageScanTask(String path, ImageScanCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null path counts as a failure without touching the file system.
        Result result = path == null ? null : decode(path);
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure();
        }
    }

    private static Result decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until both sides fit within 800, e.g. 3000x2000 gives 3000/4=750 and
        // 2000/4=500, so sample 4; if the size could not be read the loop does not run and sample
        // stays 1.
        while (options.outWidth / sample > 800 || options.outHeight / sample > 800) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Asks zxing to read text as UTF-8 and to spend more effort on hard images.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }
}
