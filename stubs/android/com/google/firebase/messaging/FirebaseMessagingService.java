/*
 * Stand-in for Firebase Cloud Messaging's service base class (the old API the app was written
 * against, not served by any registry). Only the member the app overrides. Whoever plays the
 * messaging host creates the service and calls onMessageReceived with a RemoteMessage.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
