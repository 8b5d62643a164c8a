/*
 * Checks that a push message becomes a notification. deliver builds the intent a GCM receive would
 * carry, with from, title and description extras, and lets the package manager pick the service
 * the manifest registers for it. It starts that service once and reads notification id 0 from the
 * shadow NotificationManager, whose text must equal the description.
 */
package com.altarel.natdownton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    private Notification deliver(String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("from", "1234").putExtra("title", title).putExtra("description", "Open home Saturday 10am");
        // The service is found through the manifest's intent filter, so a missing filter or
        // service entry fails here. asSubclass also requires the service to extend
        // PushNotificationService.
        String service = app.getPackageManager().resolveService(push, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(PushNotificationService.class), push)
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Open home Saturday 10am", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    @Test
    public void pushMessageIsShownAsNotification() throws Exception {
        Notification notification = deliver("New listing");
        assertEquals("New listing", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification must use R.drawable.xch as its small icon, and tapping it must open
        // MainActivity.
        assertEquals(R.drawable.xch, notification.getSmallIcon().getResId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void emptyTitleFallsBackToTheAppName() throws Exception {
        assertEquals("Harbourside Property",
                deliver("").extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
