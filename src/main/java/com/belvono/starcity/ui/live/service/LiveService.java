/*
 * A started, unbound Android service that puts itself in the foreground as soon as it is created,
 * showing a fixed notification. The notification is built in onCreate and removed in onDestroy, so
 * it stays visible for as long as the service exists.
 */
package com.belvono.starcity.ui.live.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.belvono.starcity.R;

public class LiveService extends Service {
   private static final int NOTIFICATION_ID = 100;

   private void showForegroundNotification() {
      Notification notification = (new NotificationCompat.Builder(this))
         .setSmallIcon(R.mipmap.ic_launcher)
         .setContentTitle("\u7535\u6ce2")
         .setContentText("\u7fa4\u804a\u661f\u7403\u8fd0\u884c\u4e2d...")
         .build();
      // Clearing the defaults bitmask turns off the platform's default sound, vibration and lights
      // for this notification.
      notification.defaults = 0;
      // Uses id 100, the same value as NOTIFICATION_ID; the notification stays shown until
      // stopForeground(true) in onDestroy.
      this.startForeground(100, notification);
   }

   @Override
   @Nullable
   public IBinder onBind(Intent intent) {
      // Returning null means clients cannot bind; the service can only be started.
      return null;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      this.showForegroundNotification();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The true argument also removes the notification from the shade.
      this.stopForeground(true);
   }
}
