// Stand-in for Firebase Cloud Messaging's service base class (Firebase is not served here). The
// push server delivers nothing: a message reaches onMessageReceived only when it is handed in.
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
