/*
 * Resolves whatever activity the manifest marks as the launcher and builds it with the launch
 * intent. It prints the activity's class, title and menu entry texts. It then waits for the first
 * Save Token log line from push registration, prints it, and finally stops the proxy server.
 */
package com.altarel.natdownton;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import example.agency.TokenServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, not a test: opens the launcher entry of the manifest in Robolectric, with the
 * server stand-in serving, and prints what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TokenServer server = TokenServer.startAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher entry is not an Activity.
        Class<? extends Activity> entry = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(entry, launch).setup().get();
        System.out.println("Started " + screen.getClass().getName() + ", titled " + screen.getTitle());
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // This is the same tree walk as HomeScreenTest: content root, then the menu pane, then the
        // pane's first child, which holds the entries.
        ViewGroup menu = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("  menu: " + ((TextView) menu.getChildAt(i)).getText());
        }
        // get(0) throws if no line arrived within awaitLogs' wait.
        System.out.println("Save Token: " + PushRegistrationTest.awaitLogs("Save Token", 1).get(0).msg);
        server.stop();
    }
}
