/*
 * Stand-in for the part of Google's GCM client (play-services-gcm, which no registry here serves)
 * that GCMClientManager calls. It hands out a new random token for a sender id, as the service
 * would; nothing is sent anywhere.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        // Makes a random id locally, whereas the library gets one from Google's servers.
        return UUID.randomUUID().toString();
    }
}
