// Stand-in for the private IM SDK (com.zhangwuji.im), which cannot run here: binds to the IM service and reports the connection.
package com.zhangwuji.im.imcore.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zhangwuji.im.utils.Logger;

public abstract class IMServiceConnector {

    public static final Logger logger = Logger.getLogger(IMServiceConnector.class);

    private IMService imService;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService = ((IMService.IMServiceBinder) service).getService();
            onIMServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
            IMServiceConnector.this.onServiceDisconnected();
        }
    };

    public abstract void onIMServiceConnected();

    public abstract void onServiceDisconnected();

    public IMService getIMService() {
        return imService;
    }

    public boolean connect(Context context) {
        Intent intent = new Intent(context, IMService.class);
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        return bound;
    }

    public void disconnect(Context context) {
        if (bound) {
            bound = false;
            context.unbindService(connection);
        }
    }
}
