/*
 * Shows a result string passed in through the launching intent, then parses it as JSON and posts
 * it to the record endpoint of ApiClient2. When the server answers, the shown text is replaced by
 * its reply or by the error. onCreate drives this flow and binds resultTextView before uploading,
 * because both response callbacks in uploadResult write to it. submitRecords wraps a JSON array in
 * a signed request envelope and sends it through the same uploadResult path. Every touch event is
 * also reported to the Tracker before normal dispatch.
 */
package com.lanvilix.zhenlian.module.ndf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;

import app.api.ApiClient2;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melnerix.sdk.CodeUtils;

public class SuccedActivity extends Activity {
    /**
     * Set in onCreate before any upload starts; both callbacks of uploadResult write into it.
     */
    public TextView resultTextView;
    private void uploadResult(JSONObject result){
        Log.e("TAG", result.toString());
        // On failure the server's JSON error body is shown when there is one, otherwise the
        // throwable's text, so a network error with no body still displays something.
        JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                resultTextView.setText(errorResponse != null ? errorResponse.toString() : String.valueOf(throwable));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Overwrites the raw result that onCreate put on screen with the server's reply.
                resultTextView.setText(response.toString());
            }
        };
        ApiClient2.postJsonBody(this, ApiClient2.addRecordPath, result.toString(), jsonHttpResponseHandler);
    }
    private void submitRecords(JSONArray data) {
        JSONObject sendObject = new JSONObject();
        // Seconds, not milliseconds: 1234567 ms becomes 1234. The same value feeds both the check
        // code and atime.
        long timestamp = (System.currentTimeMillis() / 1000);
        try {
            sendObject.put(ApiClient2.userTokenKey, NdfSelectActivity.userToken);
            sendObject.put("check", CodeUtils.getCheck(timestamp, NdfSelectActivity.userToken));
            sendObject.put("atime", timestamp);
            sendObject.put("type", 2);
            sendObject.put("isnegative", 0);
            sendObject.put("papertype ", 2);
            sendObject.put("data", data);
            sendObject.put("appkey", CodeUtils.getAppKey());
            uploadResult(sendObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_succed);
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");
        resultTextView = (TextView)findViewById(R.id.resultText);
        resultTextView.setText(result);
        // A result that is not valid JSON is only logged and is not uploaded; the raw text stays
        // on screen.
        try {
            uploadResult(new JSONObject(result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Goes to the Tracker first and is then handled as usual, so the return value is
        // unchanged.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
