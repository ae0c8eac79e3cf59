// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: error texts; the stand-in has no texts of its own and answers a system string.
package com.zhangwuji.im.utils;

import com.zhangwuji.im.imcore.event.LoginEvent;
import com.zhangwuji.im.imcore.event.SocketEvent;

public class IMUIHelper {

    public static int getLoginErrorTip(LoginEvent event) {
        return android.R.string.unknownName;
    }

    public static int getSocketErrorTip(SocketEvent event) {
        return android.R.string.unknownName;
    }
}
