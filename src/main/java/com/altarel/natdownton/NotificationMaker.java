/*
 * Posts a system notification with a given title and message that reopens MainActivity when
 * tapped; the Context given to the constructor supplies the resources, the notification service
 * and the launch intent.
 */
package com.altarel.natdownton;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationMaker {

    private Context context;

    public NotificationMaker(Context context) {
        this.context = context;
    }

    public void notify(String title, String message) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP makes a tap reuse an existing MainActivity in the task by clearing the
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(getNotificationIcon(builder));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(title);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // The fixed ID 0 makes each call replace the notification already shown, so only the
        // latest message stays visible.
        notificationManager.notify(0 /* ID of notification */, builder.build());
    }

    private int getNotificationIcon(NotificationCompat.Builder builder) {
        // On Lollipop (API 21) and later the small icon is the xch drawable, otherwise
        // ic_launcher.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.xch : R.drawable.ic_launcher;
    }
}
