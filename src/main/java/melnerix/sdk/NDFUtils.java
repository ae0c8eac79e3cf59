/*
 * Sends the app key to a remote check endpoint and converts float sensor data into JSON arrays.
 * init posts the key, a seconds timestamp and CodeUtils.getSign of that timestamp, so the
 * CodeUtils key and secret must be set first. The response arrives asynchronously. On success the
 * data.have flags become a PermissionsModle stored in CodeUtils.mPermissionsModle; until then, or
 * if parsing fails, that field keeps its previous value, null at start. The two converters share
 * one format: each float array becomes an object with its index as id and its values as a
 * comma-separated string.
 */
package melnerix.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import melnerix.sdk.http.NetRestClient;

public class NDFUtils {

    private static String PATH = "https://open.sdkhost.example/sdk/v2/opensdk/checkkey";

    public static void init(final Context mContext, String appkey) {
        // The same seconds value is sent as atime and signed, so the two stay consistent; the
        // signature uses the key stored in CodeUtils, not the appkey argument.
        final long timestamp = System.currentTimeMillis() / 1000;
        RequestParams mParams = new RequestParams();
        mParams.put("appkey", appkey);
        mParams.put("atime", "" + timestamp);
        // If the key or secret is unset, getSign logs and returns null, which is what gets sent as
        // sign.
        mParams.put("sign", CodeUtils.getSign(timestamp));
        Log.e("TAG", "mParams " + mParams.toString());
        NetRestClient.post(mContext, PATH, mParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
                Log.e("NDF", String.valueOf(responseBody));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // A missing data or have object, or a missing flag, throws JSONException; it
                    // is caught below and the stored model is left unchanged.
                    JSONObject data = response.getJSONObject("data");
                    JSONObject have = data.getJSONObject("have");
                    PermissionsModle modle = new PermissionsModle();
                    // A flag of 0 maps to true and any other number to false, so type_11 = 0 gives
                    // setType11(true).
                    modle.setType11(have.getInt("type_11") == 0 ? true : false);
                    modle.setType14(have.getInt("type_14") == 0 ? true : false);
                    modle.setTypeOV(have.getInt("type_OV") == 0 ? true : false);
                    modle.setTypePreg(have.getInt("type_Pregnancy") == 0 ? true : false);
                    CodeUtils.mPermissionsModle = modle;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /************************* 两维数组 ***********************************/
    public static JSONArray toArray14(List<List<float[]>> noGrivity) {
        // The result holds one inner JSON array per outer list, each entry being {id: index in
        // that list, value: values}.
        List<List<float[]>> lstData = noGrivity;
        JSONArray days = new JSONArray();
        JSONArray ary;
        try {
            int ii = 0;
            for (int i = 0; i < lstData.size(); i++) {
                ii = i;
                ary = new JSONArray();
                for (int j = 0; j < lstData.get(i).size(); j++) {
                    List item = lstData.get(ii);
                    JSONObject entry = new JSONObject();
                    entry.put("id", j);
                    // Arrays.toString gives "[1.0, 2.5]"; removing the first and last characters
                    // leaves "1.0, 2.5", and an empty array leaves "".
                    String valuesText = Arrays.toString((float[]) item.get(j));
                    String str = valuesText.substring(1, valuesText.length() - 1);
                    entry.put("value", str);
                    ary.put(entry);
                }
                // for j
                days.put(ary);//加入一组数据
            } //for i
            return days;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a JSONException interrupts the build, in which case null is returned
        // instead of a partial array.
        return null;
    }

    /************************************** 一维数组 卵泡和胚胎 ****************************************/
    public static JSONArray toArrayOVandPREG(float[][] mNum) {
        // Unlike toArray14 this produces a flat array with one {id, value} object for each row of
        // mNum, ids counting from 0.
        JSONArray mOVAry = new JSONArray();
        List<float[]> ovCount = new ArrayList<>();
        for (int i = 0; i < mNum.length; i++) {
            ovCount.add(mNum[i]);
        }
        try {
            for (int j = 0; j < ovCount.size(); j++) {
                JSONObject entry = new JSONObject();
                entry.put("id", j);
                String valuesText = Arrays.toString(ovCount.get(j));
                // This strips the brackets the same way as toArray14, so a row {3.0, 4.0} gives
                // the value "3.0, 4.0".
                String str = valuesText.substring(1, valuesText.length() - 1);
                entry.put("value", str);
                mOVAry.put(entry);
            }
            return mOVAry;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
