/*
 * Builds the form and requests the branch list at once, so the branch field can open a picker over
 * whatever has arrived so far. Submitting needs every field valid, a chosen branch and a
 * connection. Each value is then wrapped as a text/plain RequestBody and sent through the shared
 * Retrofit service, and the progress dialog is dismissed in both callbacks. The chosen branch and
 * the branch list are the state that the listeners share.
 */
package com.jalmerio.Piccolo.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.adapter.BranchListArrayAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.DataForPicolloBranch;
import com.jalmerio.Piccolo.model.LoginData;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.Validations;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up form beside the log-in screen. The branch is picked from the list that SOService.branch
 * fills; the form goes as text parts, with no photo. Status 1 returns to the log-in screen.
 */
public class SignUpActivity extends AppCompatActivity {
    private EditText inputFirstName, inputLastName, inputEmail, inputPassword, inputMobile, inputDob, inputAddress, inputClass;
    private TextView inputBranch;
    private SOService mService;
    private ProgressDialog pDialog;
    /**
     * Filled in place by loadBranches and read by the picker. Opening the picker before the answer
     * arrives shows an empty list.
     */
    private List<DataForPicolloBranch.BranchBean> branches = new ArrayList<>();
    /**
     * Null until a row is picked. isValid refuses to submit while it is null, and signUp reads its
     * code.
     */
    private DataForPicolloBranch.BranchBean branch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        inputFirstName = findViewById(R.id.input_username);
        inputLastName = findViewById(R.id.input_last_name);
        inputEmail = findViewById(R.id.input_email);
        inputPassword = findViewById(R.id.input_password);
        inputMobile = findViewById(R.id.input_mobile_no);
        inputDob = findViewById(R.id.input_dob);
        inputAddress = findViewById(R.id.input_address);
        inputClass = findViewById(R.id.input_class);
        inputBranch = findViewById(R.id.input_branch);
        mService = AppController.getInstance().getRetrofitServices();
        // Started before the listeners are set. The request is asynchronous, so onCreate does not
        // wait for it.
        loadBranches();

        inputBranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new adapter over the current list is built on each tap, so branches that
                // arrived since the last tap appear.
                final BranchListArrayAdapter adapter = new BranchListArrayAdapter(SignUpActivity.this, branches);
                new AlertDialog.Builder(SignUpActivity.this)
                        .setTitle("Select Branch")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's position in the adapter. The label
                                // shows the name, two spaces, then the code in parentheses; for
                                // example, North and N01 give North  (N01).
                                branch = adapter.getItem(which);
                                inputBranch.setText(branch.getBranch_name() + "  (" + branch.getBranch_code() + ")");
                            }
                        })
                        .show();
            }
        });
        findViewById(R.id.btn_sumit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    if (ConnectionDetector.isConnectingToInternet(SignUpActivity.this)) {
                        signUp();
                    } else {
                        Toast.makeText(SignUpActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private boolean isValid() {
        // The checks run in form order and short-circuit, so fields after the first failing one
        // are not checked. The branch is checked only after all the fields pass.
        if (!(Validations.isFieldNotEmpty(inputFirstName) && Validations.isFieldNotEmpty(inputLastName)
                && Validations.isValidEmail(inputEmail) && Validations.isFieldNotEmpty(inputPassword)
                && Validations.isValidMobile(inputMobile) && Validations.isFieldNotEmpty(inputDob)
                && Validations.isFieldNotEmpty(inputAddress) && Validations.isFieldNotEmpty(inputClass))) {
            return false;
        }
        if (branch == null) {
            Toast.makeText(this, "Please select a branch", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void loadBranches() {
        mService.branch().enqueue(new Callback<DataForPicolloBranch>() {
            @Override
            public void onResponse(Call<DataForPicolloBranch> call, Response<DataForPicolloBranch> response) {
                // isSuccessful is tested first because body is null on an error status. A missing
                // list leaves branches empty, and the picker then has nothing to show.
                if (response.isSuccessful() && response.body().getBranch() != null) {
                    branches.addAll(response.body().getBranch());
                }
            }

            @Override
            public void onFailure(Call<DataForPicolloBranch> call, Throwable t) {
                // On failure the list stays as it was, and no retry is made.
                Toast.makeText(SignUpActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Wraps one value as a plain-text request body, so each form value is sent as its own text
     * part.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Trims before wrapping, so leading and trailing spaces are dropped from every field, the
     * password included. The log-in form, by contrast, sends its password untrimmed.
     */
    private static RequestBody text(EditText field) {
        return text(field.getText().toString().trim());
    }

    private void signUp() {
        pDialog = Constants.createProgressDialog(this);
        // String.valueOf below turns a null ANDROID_ID into the text null instead of failing.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The argument order must match registrationTask's parameters: email, password, first and
        // last name, class, address, mobile, dob, device id, the platform text Android, firebase
        // token and branch code. Nulls fill the last two parameters.
        mService.registrationTask(text(inputEmail), text(inputPassword), text(inputFirstName), text(inputLastName),
                text(inputClass), text(inputAddress), text(inputMobile), text(inputDob), text(String.valueOf(deviceId)),
                text("Android"), text(AppController.getPreferences("firebaseToken", "")), text(branch.getBranch_code()), null, null)
                .enqueue(new Callback<LoginData>() {
                    @Override
                    public void onResponse(Call<LoginData> call, Response<LoginData> response) {
                        pDialog.dismiss();
                        // A null body means a non-2xx status or an empty answer, and only the HTTP
                        // code is shown.
                        LoginData data = response.body();
                        if (data == null) {
                            Toast.makeText(SignUpActivity.this, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(SignUpActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                        // The message is shown for every parsed answer. On any status other than 1
                        // the form stays open so the user can correct it.
                        if (data.getStatus() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginData> call, Throwable t) {
                        // The form and the chosen branch are kept, so the user can submit again.
                        pDialog.dismiss();
                        Toast.makeText(SignUpActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
                        Log.e("Service Fail reason", t.toString());
                    }
                });
    }
}
