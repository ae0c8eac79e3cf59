/*
 * Renders views into ARGB_8888 bitmaps and writes a bitmap as a JPEG file, then asks the media
 * scanner to index it. captureScrollView sizes the bitmap to the summed height of the children so
 * content scrolled off screen is included. saveBitmap falls back to internal storage when the
 * external files directory is unavailable.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取界面为图片并保存到相册
 */
public class ScreenshotUtils {

    /**
     * 按控件当前大小画出图片；尚未布局（宽或高为 0）时返回 null
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 截取 ScrollView 的全部内容（含滚出屏幕的部分），白色底
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        if (scrollView == null || scrollView.getWidth() <= 0) return null;
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // A ScrollView holds its content in its child, so the sum is the full content height;
            // e.g. a 3200px column in a 1920px viewport gives a 3200px-tall bitmap.
            height += scrollView.getChildAt(i).getHeight();
        }
        if (height <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first because transparent areas would come out black once compressed to
        // JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 存为 JPEG（图片目录下的 name.jpg）并通知相册；失败返回 null
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        // Returns null when the folder neither exists nor can be created.
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // Scanning runs asynchronously with no callback; the file is returned without waiting for
        // it.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file;
    }
}
