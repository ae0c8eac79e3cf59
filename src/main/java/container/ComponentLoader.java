/*
 * Each load call returns a new list holding one fresh instance per matching name. An undeclared
 * service, or one without meta-data, yields an empty list. A failure on one name is logged and
 * does not stop the others.
 */
package container;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the classes named as meta-data keys of the discovery service in the manifest.
 */
public class ComponentLoader {

    private static final String TAG = "ComponentLoader";

    private final Context context;
    private final Class<?> discoveryService;

    public ComponentLoader(Context context, Class<?> discoveryService) {
        this.context = context;
        this.discoveryService = discoveryService;
    }

    public <T> List<T> load(Class<T> type) {
        List<T> result = new ArrayList<>();
        Bundle metaData = null;
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(new ComponentName(context, discoveryService), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, discoveryService.getName() + " is not declared");
        }
        // Meta-data is missing both when the service is not declared and when it declares no
        // meta-data entries; both cases give an empty list.
        if (metaData == null) {
            return result;
        }
        // Only the keys are used; the meta-data values are ignored.
        for (String name : metaData.keySet()) {
            try {
                Class<?> clazz = Class.forName(name);
                // Classes of another type are left out silently. A missing class, a missing
                // no-argument constructor or a throwing constructor is logged by the catch below.
                if (type.isAssignableFrom(clazz)) {
                    result.add(type.cast(clazz.getDeclaredConstructor().newInstance()));
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot create " + name, e);
            }
        }
        return result;
    }
}
