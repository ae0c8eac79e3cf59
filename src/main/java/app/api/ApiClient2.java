/*
 * Sends HTTP requests through one shared asynchronous client, built once in the static block with
 * a 10-second timeout and a custom SSL socket factory. Each call joins a relative path from the
 * constants below onto the configured server URL. The request is sent only while
 * ConnectionChangeReceiver reports a connection; otherwise a short toast is shown and the handler
 * is never invoked. The client is static and shared, so any change one method makes to it carries
 * over to every later request.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lanvilix.zhenlian.utils.ConnectionChangeReceiver;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

import app.config.AppConfig;

public class ApiClient2 {
    /**
     * Shared by every request method, so settings changed here, such as the timeout in
     * postJsonBody, apply process-wide.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Inserted between the server URL and each relative path by getAbsoluteUrl; it is public and
     * mutable, so changing it redirects all later calls.
     */
    public static String baseUrl = "";

    static {
        client.setTimeout(10000);
        SSLSocketFactory socketFactory = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            socketFactory = new DefaultTrustSocketFactory(trustStore);
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
         } catch (Exception e) {
            e.printStackTrace();
        }
        client.setSSLSocketFactory(socketFactory);
    }

    /**
     * Request parameter names, presumably used as RequestParams keys by callers.
     */
    public static String familyIdKey = "family_id";
    public static String categoryIdKey = "category_id";
    public static String userTokenKey = "usertoken";
    public static String perPageKey = "perpage";
    public static String pageKey = "page";

    /**
     * Default page size paired with perPageKey and pageKey for paged list requests.
     */
    public static int pageSize = 10;

    public static String listPath = "result/list";
    public static String detailsPath = "result/details";


    public static String isBindPath = "usersign/isbind";

    public static String uploadImagePath = "njuserdata/uploadimg";

    public static String sendSmsPath = "sms/opencode";

    public static String bindUserPath = "usersign/binduser";

    public static String refreshTokenPath = "usersign/refreshtoken";

    public static String getCountPath = "njuserdata/getcount";

    public static String getListPath = "njuserdata/getlist";

    public static String getDetailsPath = "njuserdata/getdetails";

    public static String diseaseListPath = "disease/diseaselist";

    /**
     * Same path string as bindUserPath.
     */
    public static String bindUserAltPath = "usersign/binduser";

    /**
     * Same path string as uploadImagePath.
     */
    public static String uploadImageAltPath = "njuserdata/uploadimg";

    public static String addRecordPath = "opensdk/addrecord";

    public static String yunAddRecordPath = "opensdk/yunaddrecord";

    public static void get(Context activity, final String url, RequestParams params, JsonHttpResponseHandler responseHandler){
        // The connection flag is read at call time, so a request made before the receiver updates
        // it follows the last known state.
        if(ConnectionChangeReceiver.isConnected) {
            client.get(getAbsoluteUrl(url), params, responseHandler);
        }else{
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with no separator added, so any slash must come from csServerUrl or
        // baseUrl, because the paths above have no leading slash.
        return AppConfig.csServerUrl + baseUrl + relativeUrl;
    }

    public static void post(Context activity, String url, RequestParams params, AsyncHttpResponseHandler responseHandler){
        if(ConnectionChangeReceiver.isConnected) {
            client.post(getAbsoluteUrl(url), params, responseHandler);
        }else{
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does exactly what post does.
     */
    public static void postWithParams(Context activity, String url, RequestParams params, AsyncHttpResponseHandler responseHandler){
        if(ConnectionChangeReceiver.isConnected) {
            client.post(getAbsoluteUrl(url), params, responseHandler);
        }else{
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }

    public static void postJsonBody(Activity activity, String url, String jsonBody, AsyncHttpResponseHandler responseHandler){
        if(ConnectionChangeReceiver.isConnected) {
            // Raises the timeout on the shared client to 30 seconds. Nothing restores the
            // 10-second value, so every later get or post also uses 30 seconds.
            client.setTimeout(30000);

            StringEntity entity = null;
            try {
                entity = new StringEntity(jsonBody,"utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If building the entity failed, nothing is sent, and the handler gets neither a
            // success nor a failure callback.
            if (entity != null) {
                url = getAbsoluteUrl(url);
                // Removes any client-wide Content-Type header, so the JSON content type passed
                // with the entity is the only one sent.
                client.removeHeader("Content-Type");
                client.post(activity, url,
                        entity, "application/json;charset=UTF-8", responseHandler);
            }
        }else{
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
    }
}
