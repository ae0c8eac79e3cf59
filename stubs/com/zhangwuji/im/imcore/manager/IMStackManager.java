// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: the SDK's activity stack; this stand-in tracks none.
package com.zhangwuji.im.imcore.manager;

import android.app.Activity;

public class IMStackManager {

    private static final IMStackManager INSTANCE = new IMStackManager();

    public static IMStackManager getStackManager() {
        return INSTANCE;
    }

    /** Would finish the activities above the given one; no activities are tracked here. */
    public void popTopActivitys(Class<? extends Activity> cls) {
    }
}
