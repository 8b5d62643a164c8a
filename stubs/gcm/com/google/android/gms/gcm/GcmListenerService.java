/*
 * Stand-in for Google's GcmListenerService (play-services-gcm, which no registry here serves): a
 * plain service that hands each push message it is started with to onMessageReceived.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delivers on the calling thread, unlike the library's worker thread.
        onMessageReceived(intent.getStringExtra("from"), intent.getExtras());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
