// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: JSON to bean.
package com.zhangwuji.im.server.utils.json;

import com.alibaba.fastjson.JSON;

public class JsonMananger {

    public static <T> T jsonToBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
