/*
 * Sends RemoteMessages to MessagingService and checks the notification it posts: channel "Main",
 * title, text, and what a tap opens. deliver returns the intent wrapped in the notification's
 * PendingIntent. An "openUrl" entry gives a view intent for that address, and without one a tap
 * opens SplashActivity, which passes control to MainActivity. A message with no title or text is
 * still posted.
 */
package nornerix.pflege.empfehlungen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.Map;

import nornerix.pflege.empfehlungen.activities.SplashActivity;

public class MessagingServiceTest extends AppTest {

    private Intent deliver(Map<String, String> data) {
        // Each call builds a new service instance, so nothing is carried over between messages.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data, "Neue Tipps", "Jetzt lesen"));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals("Main", manager.getNotificationChannel("Main").getId());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Main", notification.getChannelId());
        assertEquals("Neue Tipps", shadowOf(notification).getContentTitle().toString());
        assertEquals("Jetzt lesen", shadowOf(notification).getContentText().toString());
        // Unwraps the PendingIntent to the intent it would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageIsPostedAndItsTapOpensTheUrlElseTheApp() {
        Intent withUrl = deliver(Map.of("openUrl", "https://example.com/tipps"));
        // An "openUrl" entry turns the tap into ACTION_VIEW for that exact address.
        assertEquals(Intent.ACTION_VIEW, withUrl.getAction());
        assertEquals(Uri.parse("https://example.com/tipps"), withUrl.getData());

        Intent withoutUrl = deliver(Collections.singletonMap("other", "x"));
        // Without "openUrl", the tap opens the splash screen.
        assertEquals(SplashActivity.class.getName(), withoutUrl.getComponent().getClassName());

        // A data-only message has no notification part and is still posted.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(Map.of("openUrl", "https://example.com/neu"), null, null));
        // The data-only message's notification still links to its openUrl address.
        Notification dataOnly = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(Uri.parse("https://example.com/neu"), shadowOf(dataOnly.contentIntent).getSavedIntent().getData());
    }
}
