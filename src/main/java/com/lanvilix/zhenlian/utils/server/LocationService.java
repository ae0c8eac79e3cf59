/*
 * Bound service that hands clients its own instance through a binder and can build a status
 * notification for background location work. onBind returns a binder created with the service, and
 * its getService gives the caller a direct reference to this object, so callers invoke
 * startLocation and stopLocation on it in process. buildNotification fetches the notification
 * manager lazily and registers a channel keyed by the package name once per service instance,
 * tracked by channelCreated. It then builds the notification with the API that matches the running
 * SDK level.
 */
package com.lanvilix.zhenlian.utils.server;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lanvilix.zhenlian.R;

public class LocationService extends Service {

    /**
     * Created once per service instance, so every client that binds receives the same binder
     * object.
     */
    private final IBinder binder = new LocationBinder();

    public String address;

    private static final String CHANNEL_NAME = "BackgroundLocation";

    private NotificationManager notificationManager = null;

    /**
     * Set after the channel is registered so later builds skip creating it again; it lives on the
     * instance, so a new service instance registers the channel again.
     */
    private boolean channelCreated = false;

    public class LocationBinder extends Binder {
        /**
         * Returns the enclosing service itself rather than a proxy; this local-binder pattern
         * assumes the client runs in the same process.
         */
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Notification buildNotification() {

        Notification.Builder builder = null;
        Notification notification = null;
        // Notification channels exist from Android O (API 26); below that the builder takes no
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id, so channel creation and the builder below
            // must use this same value.
            String channelId = getPackageName();
            if (!channelCreated) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("示例出行")
                .setContentText("正在后台定位")
                .setWhen(System.currentTimeMillis());
        // build() is available from API 16; older releases use getNotification() instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    public void startLocation() {

    }

    public void stopLocation() {

    }
}
