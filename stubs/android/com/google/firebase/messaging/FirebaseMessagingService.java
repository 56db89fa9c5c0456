// Stand-in for Firebase Cloud Messaging's service base class: push messaging can't run here, so nothing calls
// onMessageReceived but the code that is handed a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
