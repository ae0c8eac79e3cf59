/*
 * Compresses a bitmap to a JPEG of roughly 500 KB or less, writes it to a fixed file in external
 * storage and opens that file in an external print plugin activity. saveBitmap returns null on a
 * failed write, and openPrintPlugin turns a null file into a toast, so saveBitmap's result can be
 * passed straight to openPrintPlugin.
 */
package app.util3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import util.ToastUtils;

public class PrintHelper {
    /**
     * 通过调用 bitmap.compress 方法去压缩图片只是适合背景不透明的图片。
     * 因为它肯定是没有办法去压缩减少 alpha 通道值的，所以如果你的图片有透明精细的效果，就不要用这个方法了。
     * 压缩后的图片为自动放入根目录中，传入的 bitmap 会被回收<br>
     *
     * @return 返回保存的文件，保存失败时返回 null
     */
    public static File saveBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 on each pass. The size test uses whole kilobytes,
        // so 512,000 bytes (500 KB) ends the loop while 513,024 bytes (501 KB) forces another
        // pass.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 500) {
            // 重置baos即清空baos
            baos.reset();
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        formatter.format(date);
        // The name is fixed, so each call overwrites the same print_pic.jpg in the external
        // storage root.
        String filename = "print_pic.jpg";
        File file = new File(Environment.getExternalStorageDirectory(),
                filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write closes the stream, deletes the partial file and returns null; on
                // both failure paths the bitmap is left unrecycled.
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The caller's bitmap is recycled once the file is written, so it cannot be used after this
        // call.
        recycleBitmaps(bitmap);
        return file;
    }

    /**
     * 打开打印机插件；file 为 null（保存失败）时只提示
     */
    public static void openPrintPlugin(Context context, File file) {
        if (file == null) {
            ToastUtils.showShortTextToast(context, "打印图片保存失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity is named explicitly, so only that plugin package can receive the intent. If
        // the plugin is not installed, startActivity throws ActivityNotFoundException, which is
        // caught below and shown as a toast.
        intent.setClassName("org.mopria.printplugin",
                "org.mopria.printplugin.DocumentRenderingActivity");
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.lanvilix.yunzy", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLongTextToast(context, "请先联系客服安装“打印服务插件”，并连接打印机，使打印机和手机在同一wifi网络环境下!");
        }
    }

    public static void openPrintPluginByPath(Context context, String filePath) {
        // The path is always wrapped in a File, so the null-file toast in openPrintPlugin is never
        // reached from here; filePath itself must be non-null, since new File(null) throws
        // NullPointerException.
        openPrintPlugin(context, new File(filePath));
    }

    /**
     * Skips null and already recycled bitmaps, so the same bitmap can appear more than once in the
     * arguments.
     */
    public static void recycleBitmaps(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
