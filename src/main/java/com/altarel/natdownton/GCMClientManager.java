/*
 * Gets a push registration id for one sender (the project number) and hands it to a
 * caller-supplied handler. registerIfNeeded first reads the activity's private preferences file,
 * which is named after TAG. A non-empty kept id goes straight to onSuccess with isNewRegistration
 * false, synchronously on the calling thread. Otherwise a new thread asks GoogleCloudMessaging for
 * an id, stores it under PROPERTY_REG_ID, and posts onSuccess(id, true) or onFailure(message) to
 * the UI thread. Nothing here ever clears the kept id.
 */
package com.altarel.natdownton;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registers the device for push messages once and keeps the registration id, so later starts hand
 * back the kept id without registering again.
 */
public class GCMClientManager {

    private static final String TAG = "GCMClientManager";
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Callers must supply onSuccess. onFailure only logs under TAG unless overridden, and it gets
     * the exception's message, which can be null.
     */
    public static abstract class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Log.e(TAG, "Registration failed: " + ex);
        }
    }

    private Activity activity;
    private String projectNumber;

    public GCMClientManager(Activity activity, String projectNumber) {
        this.activity = activity;
        this.projectNumber = projectNumber;
    }

    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // The empty default makes a missing key count as unregistered, and a stored empty string
        // is treated the same way.
        if (!registrationId.isEmpty()) {
            handler.onSuccess(registrationId, false);
            return;
        }
        // Registering is a network call, so it runs off the main thread; the handler is called back
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String newId = GoogleCloudMessaging.getInstance(activity).register(projectNumber);
                    // apply() updates the in-memory preferences at once, before the handler runs,
                    // so a call made from onSuccess already finds the kept id.
                    prefs.edit().putString(PROPERTY_REG_ID, newId).apply();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(newId, true);
                        }
                    });
                } catch (final IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
