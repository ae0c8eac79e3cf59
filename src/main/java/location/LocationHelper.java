/*
 * Process-wide location tracker. Every getInstance call retries registering for updates from all
 * enabled providers until one registration succeeds. The first fix is seeded with the newest
 * last-known location, and later updates overwrite it. The getters read that fix, with 0 or an
 * empty string meaning no fix. stopLocation unregisters and forgets the fix, so the next
 * getInstance starts again.
 */
package location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lanvilix.zhenlian.application.SampleApplication;

/**
 * 当前位置：首次取用时开始用系统定位监听，stopLocation 后停止
 */
public class LocationHelper implements LocationListener {

    /** 两次定位的最小间隔（毫秒）与最小距离（米） */
    private static final long MIN_TIME = 10 * 1000L;
    private static final float MIN_DISTANCE = 10f;

    private static LocationHelper instance;

    private LocationManager locationManager;
    private Location lastLocation;
    private boolean started;

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        // Called on every access, not only on creation, so a missing permission or provider is
        // retried next time; start returns at once when already started.
        instance.start();
        return instance;
    }

    private void start() {
        if (started) return;
        SampleApplication app = SampleApplication.getIntance();
        if (app == null) return;
        Context context = app.getApplicationContext();
        // Either fine or coarse permission is enough; with neither, nothing is registered and
        // started stays false.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        try {
            boolean registered = false;
            for (String provider : locationManager.getProviders(true)) {
                Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the newest known fix across providers by timestamp, e.g. a 5 s old network
                // fix beats a 2 min old GPS one.
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
                // The main looper makes onLocationChanged always run on the UI thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this, Looper.getMainLooper());
                registered = true;
            }
            // started is true only if at least one enabled provider was registered; with none, the
            // next getInstance tries again.
            started = registered;
        } catch (SecurityException e) {
            started = false;
        }
    }

    /**
     * 停止定位；已取得的位置清空
     */
    public synchronized void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        started = false;
        lastLocation = null;
    }

    public boolean isLocated() {
        return lastLocation != null;
    }

    /**
     * 纬度，没有定位时为 0
     */
    public double getLatitude() {
        return lastLocation == null ? 0 : lastLocation.getLatitude();
    }

    /**
     * 经度，没有定位时为 0
     */
    public double getLongitude() {
        return lastLocation == null ? 0 : lastLocation.getLongitude();
    }

    /**
     * "经度,纬度"，没有定位时为 ""
     */
    public String getLocation() {
        // Longitude comes first, e.g. longitude 120.5 and latitude 30.2 give "120.5,30.2".
        return lastLocation == null ? "" : lastLocation.getLongitude() + "," + lastLocation.getLatitude();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null update is ignored, so an existing fix is kept.
        if (location != null) lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
