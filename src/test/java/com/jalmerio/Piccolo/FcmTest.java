/*
 * Checks the push-message side of the app. A refreshed token is stored in preferences and reaches
 * the server with the log-in. A message with code 1 becomes a notification that opens the main
 * screen, while another code becomes a broadcast and no notification. Messages go straight to the
 * messaging service's onMessageReceived, with the JSON payload under the data key message.
 */
package com.jalmerio.Piccolo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.fcm.MyFirebaseInstanceIDService;
import com.jalmerio.Piccolo.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

public class FcmTest extends AppTestBase {

    /**
     * Robolectric builds the service so that its creation has run before the message arrives.
     */
    private static void deliver(String message) {
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("school", Collections.singletonMap("message", message)));
    }

    @Test
    public void refreshedTokenIsSentWithTheLogInAndKeptByTheServer() {
        // Calls onTokenRefresh directly, and the token it stores must then equal the instance's
        // current token.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is read from the firebaseToken preference, with an empty default, so a
        // matching value shows that the service saved it.
        assertEquals(token, AppController.getPreferences("firebaseToken", ""));
        logIn(DEMO_EMAIL, DEMO_PASSWORD);
        // The server keeps what the log-in sent under fcmKey, so the stored token must travel with
        // the log-in request.
        assertEquals(token, server.user(DEMO_EMAIL).get("fcmKey").getAsString());
    }

    @Test
    public void code1MessagePostsItsNotificationOpeningTheMainScreen() {
        deliver("{\"notification\":{\"code\":1,\"message\":\"Picnic tomorrow\"}}");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, so both a double post and a missing one fail
        // here.
        assertEquals(1, posted.size());
        assertEquals("Picnic tomorrow", shadowOf(posted.get(0)).getContentText().toString());
        // The notification's pending intent must target MainActivity, so tapping the notification
        // opens the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherCodeSendsTheBroadcastWithItsExtras() {
        deliver("{\"notification\":{\"code\":2,\"body\":\"School closed today\",\"title\":\"Rain\",\"icon\":\"alert\"}}");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since others may have been sent earlier in the run.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.lawkey.emergency", broadcast.getAction());
        // The payload's body, title and icon fields arrive as string extras of the same names.
        assertEquals("School closed today", broadcast.getStringExtra("body"));
        assertEquals("Rain", broadcast.getStringExtra("title"));
        assertEquals("alert", broadcast.getStringExtra("icon"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Codes other than 1 must post no notification at all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
