/*
 * Loads reference data cache-first. Each method reads a string from PrefsHelper under its key, and
 * if that string is non-empty it answers the callback at once on the caller's thread. Otherwise it
 * calls ApiClient, then stores a non-empty response with putWithExpiry and answers with it. Two
 * methods return the raw string and two parse JSON lists with JsonUtils. loadByTypeCode and
 * loadTypesByCode build the same key for a given code, so a string cached by either one serves the
 * other.
 */
package app.util3;

import android.app.Activity;
import android.text.TextUtils;

import app.api.ApiClient;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import http.HttpCallback;
import app.util.PrefsHelper;
import util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据加载器，优先读取本地缓存，缓存为空时从服务器获取
 */
public class AreaLoader {
    // 全部区域数据的缓存键
    public static final String LOAD_ALL_AREA_KEY = "load_all_area";

    /**
     * 24*60*60 is computed as an int (86,400), and the 1000L turns the product into a long, giving
     * 86,400,000 ms.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    
    /**
     * 加载全部区域数据，缓存有效期30天
     * @param context 上下文
     */
    public static void loadAllArea(Activity context,StringCallback callback) {
        String cache = PrefsHelper.getInstance(context).getString(LOAD_ALL_AREA_KEY, null);
        // A cache hit depends only on getting a non-empty string back. An empty string counts as a
        // miss and triggers a server call.
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(cache);
        }else{
            // The response of getPublicKey is what gets cached and returned as the area data. When
            // that response is empty, nothing is stored and the callback is not invoked.
            ApiClient.getInstance().getPublicKey(new HttpCallback<String>(context) {
                @Override
                public void onHandleSuccess(String keyInfo) {
                    if (!TextUtils.isEmpty(keyInfo)) {
                        // 30 * 86,400,000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE, so
                        // this product must stay in long arithmetic.
                        PrefsHelper.getInstance(context).putWithExpiry(LOAD_ALL_AREA_KEY,keyInfo,30 * ONE_DAY_MILLIS);
                        callback.onResult(keyInfo);
                    }
                }
            });
        }
    }

    public static void loadAllDiseaseNames(Activity context,ResultCallback<List<String>> callback) {
        final String KEY = "get_all_disease_name";
        String cache = PrefsHelper.getInstance(context).getString(KEY, null);
        if (!TextUtils.isEmpty(cache)) {
            // When the cached JSON fails to parse into a list, parseList can return null. The null
            // check below means a cache hit always delivers a non-null, possibly empty, list.
            List<String> jsonStr = JsonUtils.parseList(cache,String.class);
            if (jsonStr==null){
                jsonStr=new ArrayList<>();
            }
            callback.onResult(jsonStr);
        }else{
            ApiClient.getInstance().listDiseaseNames(new HttpCallback<List<String>>(context) {
                @Override
                public void onHandleSuccess(List<String> diseaseNames) {
                    // A null or empty server list is neither cached nor delivered, so the caller
                    // gets no callback in that case.
                    if (diseaseNames!=null&&!diseaseNames.isEmpty()){
                        // The callback runs before the list is serialized and stored, so the
                        // caller sees the data even if caching it fails afterwards.
                        callback.onResult(diseaseNames);
                        PrefsHelper.getInstance(context).putWithExpiry(KEY, JsonUtils.toJson(diseaseNames),6 * ONE_DAY_MILLIS);
                    }
                }
            });
        }
    }
    
    /**
     * 根据类型编码获取数据
     * @param areaid 类型编码
     * @param context 上下文
     */
    public static void loadByTypeCode(String areaid, Activity context,StringCallback callback) {
        // The key is built by string concatenation, so a null areaid gives the key
        // "load_by_type_code_null" rather than an exception.
        final String KEY = "load_by_type_code_"+areaid;
        String cache = PrefsHelper.getInstance(context).getString(KEY, null);
        if (!TextUtils.isEmpty(cache)) {
            callback.onResult(cache);
        }else{
            ApiClient.getInstance().getByTypeCode(areaid, new HttpCallback<String>(context) {
                @Override
                public void onHandleSuccess(String keyInfo) {
                    if (!TextUtils.isEmpty(keyInfo)) {
                        PrefsHelper.getInstance(context).putWithExpiry(KEY,keyInfo,6 * ONE_DAY_MILLIS);
                        callback.onResult(keyInfo);
                    }
                }
            });
        }
    }

    /**
     * 根据类型编码获取类型列表
     * @param areaid 类型编码
     * @param context 上下文
     */
    public static void loadTypesByCode(String areaid, Activity context,ResultCallback<List<TypeInfo>> callback) {
        // This is the same key as in loadByTypeCode. A raw string cached by that method is parsed
        // here as a TypeInfo list, and the reverse also holds.
        final String KEY = "load_by_type_code_"+areaid;
        String cache = PrefsHelper.getInstance(context).getString(KEY, null);
        if (!TextUtils.isEmpty(cache)) {
            List<TypeInfo> list = JsonUtils.parseList(cache,TypeInfo.class);
            if (list==null){
                list=new ArrayList<>();
            }
            callback.onResult(list);
        }else{
            ApiClient.getInstance().getByTypeCode(areaid, new HttpCallback<String>(context) {
                @Override
                public void onHandleSuccess(String keyInfo) {
                    if (!TextUtils.isEmpty(keyInfo)) {
                        // The raw string is cached before parsing, so loadByTypeCode can reuse it.
                        // The parsed list is then handed to the callback as parseList returns it.
                        PrefsHelper.getInstance(context).putWithExpiry(KEY,keyInfo,6 * ONE_DAY_MILLIS);
                        List<TypeInfo> list = JsonUtils.parseList(keyInfo,TypeInfo.class);

                        callback.onResult(list);
                    }
                }
            });
        }
    }

    /**
     * 回调接口
     */
    public interface StringCallback {
        void onResult(String result);
    }

    /**
     * Generic counterpart of StringCallback, used by the methods that parse the cached JSON into
     * typed lists.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

}
