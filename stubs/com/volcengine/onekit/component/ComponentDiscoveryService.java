// Stand-in for the volcengine OneKit SDK (com.volcengine), which cannot run here: the service that lists components, named only as a class.
package com.volcengine.onekit.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ComponentDiscoveryService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
