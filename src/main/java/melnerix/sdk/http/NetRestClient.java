/*
 * Sends form POST requests through one shared loopj AsyncHttpClient, whose timeout the static
 * block sets once to 20 * 1000 ms, that is 20 seconds.
 */
package melnerix.sdk.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * SDK 校验等接口的异步表单请求（loopj）
 */
public class NetRestClient {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20 * 1000);
    }

    /**
     * Passes params and handler straight to the shared client; the handler receives the
     * asynchronous result.
     */
    public static void post(Context context, String url, RequestParams params, JsonHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
