// Stand-in for the Getui push SDK (com.igexin), which cannot run here: no push registration, so no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here; the SDK starts its push service, which gets the client id.
     */
    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }

    /** Null: this stand-in is never given a client id. */
    public String getClientid(Context context) {
        return null;
    }
}
