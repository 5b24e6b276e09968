/*
 * Checks the form and the connection, then posts email, password, the device's ANDROID_ID and the
 * stored firebaseToken through the Retrofit service. The call runs asynchronously, and Retrofit
 * delivers its callbacks on the main thread. There the progress dialog is dismissed and the
 * outcome is shown or acted on. The form stays usable while the call is in flight.
 */
package com.jalmerio.Piccolo.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.Validations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: always shows the log-in form (a screen whose session ended opens it again). On
 * status 1 the whole answer is stored as JSON under "user_json", which every screen reads, and
 * the main screen opens.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText inputEmail;
    private EditText inputPassword;
    /**
     * A new dialog is created on each login call, and both callbacks dismiss whichever one is
     * current.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputEmail = findViewById(R.id.input_email);
        inputPassword = findViewById(R.id.input_password);
        findViewById(R.id.btn_sumit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit, so an invalid email skips the password check. This
                // handler does nothing further when either check fails.
                if (Validations.isValidEmail(inputEmail) && Validations.isFieldNotEmpty(inputPassword)) {
                    if (ConnectionDetector.isConnectingToInternet(LoginActivity.this)) {
                        // The email is trimmed but the password is sent as typed, so spaces in a
                        // password count.
                        login(inputEmail.getText().toString().trim(), inputPassword.getText().toString());
                    } else {
                        Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        findViewById(R.id.sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up opens on top without finishing this screen, so coming back from it lands
                // on the same form.
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });
    }

    @SuppressLint("HardwareIds")
    private void login(String email, String password) {
        pDialog = Constants.createProgressDialog(this);
        // ANDROID_ID identifies the device to the server. The HardwareIds lint warning is
        // suppressed for this read.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The token comes from preferences and is the empty string when none has been stored yet.
        AppController.getInstance().getRetrofitServices()
                .taskLogin(email, password, deviceId, AppController.getPreferences("firebaseToken", ""))
                .enqueue(new Callback<LoginDataAfterLogin>() {
                    @Override
                    public void onResponse(Call<LoginDataAfterLogin> call, Response<LoginDataAfterLogin> response) {
                        pDialog.dismiss();
                        // Retrofit's body is null for a non-2xx status or an empty body, and that
                        // case shows the HTTP code. For example, a 500 answer shows Server error
                        // 500.
                        LoginDataAfterLogin data = response.body();
                        if (data == null) {
                            Toast.makeText(LoginActivity.this, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                        } else if (data.isStatus() == 1) {
                            // Serialized with the same shared Gson instance that other screens use
                            // to parse it back, so the field names round-trip.
                            AppController.savePreferences("user_json", AppController.getInstance().getGson().toJson(data));
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // finish removes the log-in screen, so Back from the main screen does
                            // not return to it.
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginDataAfterLogin> call, Throwable t) {
                        // Reached on network errors or when the answer cannot be converted. The
                        // throwable's text is shown as is.
                        pDialog.dismiss();
                        Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                        Log.e("Service Fail reason", t.toString());
                    }
                });
    }
}
