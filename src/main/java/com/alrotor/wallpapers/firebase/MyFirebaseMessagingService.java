/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, and only writes them to the debug
 * log with nothing else done with them.
 */
package com.alrotor.wallpapers.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // Logs the notification and data parts of an incoming message
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {

            // A data-only message has no notification part, so this check keeps getBody from being
            // called on null.
            if (remoteMessage.getNotification() != null) {
                android.util.Log.d("FMessagingService", "onMessageReceived: notification body: " + remoteMessage.getNotification().getBody());
            }
            if (remoteMessage.getData() != null) {
                android.util.Log.d("FMessagingService", "onMessageReceived: data body: " + remoteMessage.getData());
            }
        } catch (Exception e) {
            // Any exception while reading the message is logged and swallowed, so a malformed
            // message does not crash the service.
            android.util.Log.e("FMessagingService","onMessageReceived Error", e);
        }

    }

    // Called with the refreshed messaging token
    @Override
    public void onNewToken(String token) {
        android.util.Log.d("FMessagingService","Refreshed token: " + token);
    }
}
