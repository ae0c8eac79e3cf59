/*
 * Handles JSON responses for loopj requests that hold an Activity for UI feedback. On failure it
 * shows a toast for HTTP 401, but only when the server returned a JSON error body. The
 * ProgressDialog given to the constructor is stored, and onStart and onFinish only call the
 * superclass.
 */
package app.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProgressJsonResponseHandler extends JsonHttpResponseHandler {

    private ProgressDialog progressDialog;

    public Activity activity;

    public ProgressJsonResponseHandler(Activity activity,ProgressDialog progressDialog){
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Failures with no JSON body, such as a timeout or a non-JSON reply, return here before
        // the stack trace is printed or any toast is shown.
        if(errorResponse == null){
            return;
        }

        // Printing the stack trace assumes throwable is non-null; any exception raised in this
        // block is caught and printed.
        try{
            throwable.printStackTrace();

            // 401 Unauthorized
            if(statusCode == 401) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
