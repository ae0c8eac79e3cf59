/*
 * Uploads a local file as an HTTP PUT of its raw bytes to the configured server URL plus "oss/"
 * plus the object key, through one lazily built OkHttp client. Every outcome is posted to the main
 * thread, including a missing file, a network error or a non-2xx status. Success reports the URL
 * that was PUT to. Callers build object keys themselves, optionally with getDateFormat. cancelAll
 * aborts every queued or running call on the shared client.
 */
package app.util3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传到对象存储：按对象名 PUT 到服务器设置里的存储地址，结果回到主线程
 */
public class OssUploader {

    /** 存储地址：服务器设置下的 oss/ 目录 */
    private static final String STORE_PATH = "oss/";

    private static OssUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
    /**
     * Created by the first start and then kept; start and cancelAll synchronize on this instance
     * around it.
     */
    private OkHttpClient client;

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String message);
    }

    private OssUploader() {
    }

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /**
     * 对象名里时间部分用的格式
     */
    public SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * 建好上传用的连接
     */
    public synchronized void start() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * 上传本地文件 path，对象名 objectKey；成功回调上传后的地址
     */
    public void upload(String path, String objectKey, final UploadCallback callback) {
        File file = path == null ? null : new File(path);
        // A missing file also fails through the main-thread post, so callers always get the
        // callback asynchronously.
        if (file == null || !file.exists()) {
            deliverFailure(callback, "file not found: " + path);
            return;
        }
        // Ensures the client exists, so upload works without a prior start call.
        start();
        final String url = AppConfig.csServerUrl + STORE_PATH + objectKey;
        Request request = new Request.Builder()
                .url(url)
                .put(RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls aborted by cancelAll also arrive here, so a cancellation surfaces as
                // onFailure with the IOException message.
                deliverFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read and the response closed on the OkHttp thread before posting,
                // because the body is never read and the connection must be released.
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the result is then dropped.
                        if (callback == null) return;
                        if (ok) {
                            callback.onSuccess(url);
                        } else {
                            callback.onFailure("HTTP " + code);
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消所有进行中的上传
     */
    public synchronized void cancelAll() {
        if (client != null) client.dispatcher().cancelAll();
    }

    private void deliverFailure(final UploadCallback callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailure(message);
            }
        });
    }
}
