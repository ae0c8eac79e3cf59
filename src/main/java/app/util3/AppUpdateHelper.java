/*
 * Shows an update dialog and, once the user confirms, queues the package download with the system
 * DownloadManager.
 */
package app.util3;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/**
 * 新版本提示与下载安装包
 */
public class AppUpdateHelper {

    /** 强制更新：不能取消 */
    private static final int STATUS_FORCED = 1;

    /**
     * 弹框显示更新说明，确认后用系统下载管理器下载安装包
     */
    public static void downloadApk(final Context context, final String url, String content, int status) {
        // Status 1 forces the update: back and outside taps cannot dismiss the dialog, and there
        // is no cancel button. Any other status allows both.
        boolean forced = status == STATUS_FORCED;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(!forced)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enqueue(context, url);
                    }
                });
        if (!forced) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    private static void enqueue(Context context, String url) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // If there is no download service, confirming does nothing.
        if (manager == null) return;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setMimeType("application/vnd.android.package-archive")
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        manager.enqueue(request);
    }
}
