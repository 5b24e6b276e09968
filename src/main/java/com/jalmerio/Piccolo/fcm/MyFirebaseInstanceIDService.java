/*
 * On every token refresh, reads the current FCM registration token and stores it under the key
 * "firebaseToken" in the default preferences through AppController, so other code can read it
 * later.
 */
package com.jalmerio.Piccolo.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalmerio.Piccolo.appcontroller.AppController;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    String token;
    String deviceId;



    @Override
    public void onTokenRefresh() {
        //Getting registration token
         token = FirebaseInstanceId.getInstance().getToken();
        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + token);



        // Writes to the same default preference file that AppController.getPreferences reads, so
        // getPreferences("firebaseToken", ...) returns this value; commit persists it before the
        // method returns.
        AppController.getInstance().getPreferenceEditor().putString("firebaseToken",token).commit();
    }
    @SuppressLint("MissingPermission")
    private void getdeviceID(){
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        deviceId = telephonyManager.getDeviceId();



    }

    private void sendRegistrationToServer(String token) {
        //Implement this method if you want to store the token on your server
    }
}
