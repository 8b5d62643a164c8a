package com.altarel.natdownton;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationService extends GcmListenerService {

    private static final String TAG = "PushNotificationService";

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.i(TAG, from);
        // The title and body come from the "title" and "description" keys of the data bundle.
        String title = data.getString("title");
        String message = data.getString("description");
        Log.i(TAG, String.valueOf(message));
        // A missing or empty title falls back to the app name. The message is passed on as
        // received, even if null.
        new NotificationMaker(getApplicationContext()).notify(title == null || title.equals("") ? getString(R.string.app_name) : title, message);
    }
}
