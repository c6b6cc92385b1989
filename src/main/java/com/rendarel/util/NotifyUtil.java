/*
 * Posts one notification at a time under the id given at construction, through a
 * NotificationManager fetched once and reused. On Android 8.0 and later each call first creates
 * the single channel named by CHANNEL_ID, so the notification has somewhere to go. The sound,
 * vibrate and lights switches become the notification's default flags, and on 8.0 and later
 * vibrate and lights are also set on the channel.
 */
package com.rendarel.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.rendarel.R;

/**
 * 通知栏消息；Android 8.0 起通知发到一个通知渠道
 */
public class NotifyUtil {
    /**
     * Every notification from this class uses this one channel, so all of them share one set of
     * user-visible channel settings.
     */
    private static final String CHANNEL_ID = "rendarel_notify";

    private Context context;
    private int notifyId;
    private NotificationManager manager;

    /**
     * A later notification with the same notifyId replaces the earlier one.
     */
    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A single-line notification that opens pendingIntent when tapped and is removed then.
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound,
                                       boolean vibrate, boolean lights) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again changes nothing.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // These settings only take hold when the channel is first created; later calls with
            // other values leave the channel as it was.
            channel.enableVibration(vibrate);
            channel.enableLights(lights);
            manager.createNotificationChannel(channel);
        }
        // Builds a bitmask of defaults: sound and lights alone give DEFAULT_SOUND |
        // DEFAULT_LIGHTS; all three off give 0, so no default sound, vibration or lights are asked
        // for.
        int defaults = 0;
        if (sound) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= android.app.Notification.DEFAULT_LIGHTS;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
