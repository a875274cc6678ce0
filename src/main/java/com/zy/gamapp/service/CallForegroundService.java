/*
 * startKeepAlive asks the system to start this service in the foreground; onStartCommand then
 * creates the notification channel on Android O and later, builds an ongoing notification and
 * promotes the service with startForeground. stopKeepAlive stops it, and binding is refused by
 * returning null.
 */
package com.zy.gamapp.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zy.gamapp.R;

/**
 * Keeps the app alive in the background with an ongoing notification, so that calls and messages
 * still reach the user (the "background call reminder" switch of the notification settings).
 */
public class CallForegroundService extends Service {
    private static final String CHANNEL_ID = "call_keep_alive";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * startForegroundService requires the service to call startForeground soon after it starts,
     * which onStartCommand does on every start.
     */
    public static void startKeepAlive(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, CallForegroundService.class));
    }

    public static void stopKeepAlive(Context context) {
        context.stopService(new Intent(context, CallForegroundService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id is registered again on each start; its low importance shows the
            // notification without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "后台通话提醒", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("正在后台运行，来电和消息会及时提醒")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after killing it; the intent may
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
