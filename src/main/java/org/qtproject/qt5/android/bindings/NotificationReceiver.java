/*
 * Posts a local notification each time the broadcast arrives, telling the player that lives are
 * full. Tapping it opens the app through its package launch intent. A sound plays unless the
 * intent carries soundOn set to false.
 */
package org.qtproject.qt5.android.bindings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;

import com.gsoftteam.bubblecrushquest.R;

public class NotificationReceiver extends BroadcastReceiver 
{
    
    public void onReceive(Context context, Intent intent) 
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);

        Notification.Builder builder = new Notification.Builder (context);

        PackageManager pm = context.getPackageManager();

        Intent launchIntent = pm.getLaunchIntentForPackage("com.gsoftteam.bubblecrushquest");
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent pendingIntent = PendingIntent.getActivity (context, 0, launchIntent, 0);

        builder.setSmallIcon (R.drawable.icon);
        
        builder.setContentTitle("Bubble Crush Quest");
        builder.setContentIntent(pendingIntent);
        builder.setContentText ("Lives full! Come back and play to get through the next level!");

        // The soundOn extra defaults to true, so a sender must set it to false to get a silent
        // notification.
        if (intent.getBooleanExtra("soundOn", true))
          builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Notification notification = builder.getNotification();
        // Auto-cancel dismisses the notification when it is tapped. The fixed id 1 makes each new
        // notification replace the previous one instead of stacking.
        notification.flags|=Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify (1, notification);
      }
}
