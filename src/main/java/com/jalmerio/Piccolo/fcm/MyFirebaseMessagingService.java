/*
 * Handles incoming FCM data messages: takes the "message" entry from the payload and parses it
 * as JSON. parsejson expects an object holding a "notification" object, whose "code" picks the
 * path. Code 1 posts a notification that opens MainActivity
 * from its "message" field. Any other code broadcasts body, title and icon as extras under a fixed
 * action to any receiver registered for it.
 */
package com.jalmerio.Piccolo.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @TargetApi(24)
    @RequiresApi(api = 16)
    private void parsejson(String message) {
        try {
            // Example: {"notification":{"code":1,"message":"Hi"}} posts "Hi". Missing keys or text
            // that is not JSON throw JSONException, which is caught below, so nothing further
            // happens.
            JSONObject jsonObject = new JSONObject(message).getJSONObject("notification");
            int code = jsonObject.getInt("code");
            if (code == 1) {
                sendNotification(jsonObject.getString("message"));
            } else {
                Intent intent=new Intent();
                intent.putExtra("body",jsonObject.getString("body"));
                intent.putExtra("title",jsonObject.getString("title"));
                intent.putExtra("icon",jsonObject.getString("icon"));
                // Only receivers registered for this exact action string get the body, title and
                // icon extras.
                intent.setAction("com.lawkey.emergency");
                sendBroadcast(intent);



            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void sendNotification(String message) {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT, so this pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(message)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1, so each new notification replaces the previous one rather than stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }


    @TargetApi(24)
    @RequiresApi(api = 16)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e("FCM", "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData() != null) {
            Log.d("FCM", "Notification Message Body: " + remoteMessage.getData().toString());
            String string = remoteMessage.getData().get("message");
            parsejson(string);
        }


    }
}
