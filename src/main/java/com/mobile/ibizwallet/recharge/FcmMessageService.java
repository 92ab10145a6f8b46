/*
 * Handles two messaging callbacks. A new device token is stored in default shared preferences
 * under Apputils.FCMTOKEN. Each incoming message is stored as an FcmMessage row through
 * GcmMessageDataSource, opened and closed for that single insert.
 */
package com.mobile.ibizwallet.recharge;

import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobile.ibizwallet.recharge.sqlite.GcmMessageDataSource;

/** Keeps each pushed message in the inbox (NotificationnFragment), and the device token that login registers. */
public class FcmMessageService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // commit writes synchronously, so the token is on disk before the callback returns.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(Apputils.FCMTOKEN, token).commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A notification payload takes priority; a data-only message falls back to its "title" and
        // "message" keys, which are null when absent.
        String title = notification != null ? notification.getTitle() : remoteMessage.getData().get("title");
        String message = notification != null ? notification.getBody() : remoteMessage.getData().get("message");
        GcmMessageDataSource dataSource = new GcmMessageDataSource(this);
        dataSource.open();
        // The stored time is when this device received the message, not when it was sent.
        dataSource.insert(new FcmMessage(title, message, remoteMessage.getFrom(), String.valueOf(System.currentTimeMillis())));
        dataSource.close();
    }
}
