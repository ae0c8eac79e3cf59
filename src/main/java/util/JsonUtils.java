/*
 * Thin static wrappers over fastjson's JSON class that turn objects into JSON text and back,
 * adding no settings of their own.
 */
package util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.util.List;

/**
 * JSON 工具（fastjson）
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Builds the runtime type List<clazz> so each element is converted to clazz; e.g. with
     * Integer, "[1,2]" becomes a List of two Integers.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseObject(json, new ParameterizedTypeImpl(new java.lang.reflect.Type[]{clazz}, null, List.class));
    }

    public static JSONObject parseJson(String json) {
        return JSON.parseObject(json);
    }
}
