/*
 * Receives Firebase Cloud Messaging pushes and posts each one as a local notification.
 * onMessageReceived takes an optional "openUrl" entry from the data payload and the title and body
 * from the notification part, then passes them to showNotification. showNotification is public and
 * static, so it can be called without a service instance. It makes sure the "Main" channel exists,
 * builds a tap action that either opens the URL or starts SplashActivity, and posts the
 * notification under one fixed ID.
 */
package nornerix.pflege.empfehlungen;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import nornerix.pflege.empfehlungen.activities.SplashActivity;

public class MessagingService extends FirebaseMessagingService {
    /**
     * Title and message may be null, as they are for data-only pushes, and openUrl picks the tap
     * target. The builder's channel ID "Main" has to match the channel created below, or Android
     * 8.0+ will not show the notification.
     */
    public static void showNotification(Context ctx, String title, String message, String openUrl) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, "Main");
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setChannelId("Main");
        builder.setSmallIcon(R.mipmap.ic_launcher);

        // Channels exist only from Android 8.0 (API 26). Creating a channel that already exists
        // leaves it unchanged, so this runs on every notification without effect after the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Main", "Main",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Intent mainIntent;
        // TextUtils.isEmpty treats null and "" alike. A non-empty openUrl gives an ACTION_VIEW
        // intent for that URI, and anything else falls back to launching SplashActivity.
        if (!TextUtils.isEmpty(openUrl)) {
            mainIntent = new Intent(Intent.ACTION_VIEW);
            mainIntent.setData(Uri.parse(openUrl));
        } else {
            mainIntent = new Intent(ctx, SplashActivity.class);
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching intent reuses the existing
        // PendingIntent and has its extras replaced, so no new one is created.
        PendingIntent mPendingIntent = PendingIntent.getActivity(ctx, 0,
                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mPendingIntent);
        // The ID is constant, so each new notification replaces the one still showing instead of
        // stacking beside it.
        notificationManager.notify(976970, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("!!!", "Message received");
        String openUrl = null;
        // openUrl stays null unless the data map holds that key, and the payload is logged only in
        // that case.
        if (remoteMessage.getData().size() > 0) {
            if (remoteMessage.getData().containsKey("openUrl")) {
                Log.d("!!!", "Message data payload: " + remoteMessage.getData());
                openUrl = remoteMessage.getData().get("openUrl");
            }
        }
        // getNotification() is null for data-only messages, which are posted with no title or text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        showNotification(this, notification != null ? notification.getTitle() : null,
                notification != null ? notification.getBody() : null, openUrl);
    }
}
