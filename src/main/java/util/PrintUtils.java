/*
 * Writes text, HTML, bitmaps and Pictures as new files in a print folder under the app's external
 * cache directory, or under the internal cache when there is none. Every print method ends in
 * printWeb: text becomes escaped HTML, and an image becomes a page holding one img tag. printWeb
 * loads that HTML or URL into an offscreen WebView and hands the finished page to the system
 * PrintManager. The static sPrintWebView holds the WebView between the load and onPageFinished.
 * The class also opens URLs, shares text, and checks or asks for the storage write permission.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvilix.zhenlian.application.SampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 打印与分享：内容先存成文件（应用的外部缓存目录），再交给系统打印服务（PrintManager，经 WebView 排版）
 */
public class PrintUtils {

    /**
     * Request code passed to requestPermissions; an activity compares it in its permission result
     * callback to recognise this request.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 0x51;

    private static final String DIR_NAME = "print";

    private static WebView sPrintWebView;

    /**
     * Each name is print_, then the current milliseconds, then the suffix, e.g.
     * print_<millis>.png; the folder is created on first use.
     */
    private static File newFile(String suffix) {
        Context context = SampleApplication.getIntance();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "print_" + System.currentTimeMillis() + suffix);
    }

    /**
     * The text is written as UTF-8 bytes; try-with-resources closes the stream even when the write
     * throws, and the IOException then reaches the caller.
     */
    private static File writeText(String text, String suffix) throws IOException {
        File file = newFile(suffix);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /**
     * A null text, here and in saveHtml, gives an empty file rather than an exception.
     */
    public static File saveText(String text) throws IOException {
        return writeText(text == null ? "" : text, ".txt");
    }

    public static File saveHtml(String html) throws IOException {
        return writeText(html == null ? "" : html, ".html");
    }

    public static File saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Only PNG is named .png; every other format gets .jpg. Compress is called with quality
        // 100.
        File file = newFile(format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /**
     * 把 Picture 画到白底位图上存成 PNG；失败返回 null
     */
    public static File savePicture(Picture picture) {
        // createBitmap needs a width and height above zero, so a Picture with no size returns null
        // before any bitmap is made.
        if (picture == null || picture.getWidth() <= 0 || picture.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent; filling it white first keeps the areas the
        // Picture leaves undrawn white in the PNG.
        canvas.drawColor(Color.WHITE);
        picture.draw(canvas);
        try {
            return saveBitmap(bitmap, Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is only needed for compress, so it is recycled after both success and
            // failure.
            bitmap.recycle();
        }
    }

    public static void printTextFile(Activity activity, File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // htmlEncode turns characters such as < and & into entities so the text prints literally,
        // and pre keeps its spaces and line breaks.
        printHtml(activity, "<html><body><pre>" + TextUtils.htmlEncode(text) + "</pre></body></html>");
    }

    public static void printImageFile(Activity activity, File file, Bitmap.CompressFormat format) {
        printImage(activity, file);
    }

    public static void printPictureFile(Activity activity, File file) {
        printImage(activity, file);
    }

    private static void printImage(Activity activity, File file) {
        // max-width:100% scales a wider image down to the page width, and margin:0 drops the
        // body's default margin; the file's name becomes the print job name.
        String html = "<html><body style=\"margin:0\"><img style=\"max-width:100%\" src=\""
                + Uri.fromFile(file) + "\"/></body></html>";
        printWeb(activity, file.getName(), html, null);
    }

    public static void printHtml(Activity activity, String html) {
        printWeb(activity, "html", html, null);
    }

    public static void printHtmlFile(Activity activity, File file) {
        // The file is loaded by its own file: URL, so no HTML string is built.
        printWeb(activity, file.getName(), null, Uri.fromFile(file).toString());
    }

    /**
     * 网页排版完成后交给系统打印；html 与 url 二选一
     */
    private static void printWeb(final Activity activity, final String jobName, String html, String url) {
        final WebView webView = new WebView(activity);
        // Keeps a static reference to the WebView from the load until onPageFinished clears it.
        sPrintWebView = webView;
        // File access is turned on because printHtmlFile and the image pages load file: URLs.
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loadedUrl) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                if (printManager != null) {
                    // The adapter lays out the loaded page for printing; print opens the system
                    // print dialog with default attributes.
                    printManager.print(jobName, view.createPrintDocumentAdapter(jobName),
                            new PrintAttributes.Builder().build());
                }
                // Clears the field only if it still points at this view; a print started in the
                // meantime has replaced it and keeps its own reference.
                if (sPrintWebView == view) {
                    sPrintWebView = null;
                }
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
        }
    }

    public static void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no app can handle the URL, nothing happens and no error is raised.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The send intent is always wrapped in a chooser titled 分享.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static boolean hasStoragePermission(Activity activity) {
        // Checks only WRITE_EXTERNAL_STORAGE.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION);
    }
}
