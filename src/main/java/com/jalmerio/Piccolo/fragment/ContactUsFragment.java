/*
 * Shows the contact-us screen and sends its form. On view creation it reads the logged-in user's
 * JSON from preferences, keeps the user id, branch and address, and fills four text views with
 * coloured label/value HTML. The submit button validates name, email, mobile and comment, checks
 * connectivity, then posts the form and user id through SOService.contactus. A "true" status
 * returns to HomeFragment; "false" shows the server's message. The Retrofit service is fetched in
 * onAttach, so it exists before any click.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.DataContactUs;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextViewNormal;
import com.jalmerio.Piccolo.util.Validations;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsFragment extends BaseAppFragments {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.input_username)
    EditText inputUsername;
    @BindView(R.id.input_email)
    EditText inputEmail;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_comment)
    EditText inputComment;
    @BindView(R.id.btn_sumit)
    AppCompatButton btnSumit;
    @BindView(R.id.address)
    MyTextViewNormal address;
    @BindView(R.id.contact)
    MyTextViewNormal contact;
    @BindView(R.id.email)
    MyTextViewNormal email;
    @BindView(R.id.wesite)
    MyTextViewNormal wesite;
    /**
     * Host context captured in onAttach; used for the failure and server error toasts.
     */
    private Context context;
    private SOService mService;
    private ProgressDialog pDialog;
    /**
     * branchId, userid and addressBean are filled by getUserData and stay null when no "user_json"
     * is stored.
     */
    private String branchId;
    private String userid;
    private LoginDataAfterLogin.AddressBean addressBean;


    /**
     * Called from submit after validation; reads each field's text at click time and passes them
     * in the order sendQuery expects: email, mobile, name, comment.
     */
    private void submitQuery() {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            sendQuery(inputEmail.getText().toString(), inputPhone.getText().toString(), inputUsername.getText().toString(), inputComment.getText().toString());
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps text in a font tag for Html.fromHtml, e.g. ("Contact", "#FF0000") gives <font
     * color=#FF0000>Contact</font>; text is not escaped, so any markup inside it is interpreted.
     */
    private String getColoredSpanned(String text, String color) {
        return "<font color=" + color + ">" + text + "</font>";
    }

    private void sendQuery(String email, String mobile, String name, String message) {
        // Dialog is created per request; both callbacks dismiss it only if it is still showing.
        pDialog = Constants.createProgressDialog(getActivity());
        // userid comes from the stored login data read in getUserData.
        Call<DataContactUs> call = mService.contactus(email, mobile, name, userid, message);
        call.enqueue(new Callback<DataContactUs>() {

            @Override
            public void onResponse(Call<DataContactUs> call, Response<DataContactUs> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }

                    DataContactUs apiResponse = response.body();
                    // Status is compared case-insensitively as a string; a value other than "true"
                    // or "false" leads to no toast or navigation.
                    if (apiResponse.getStatus().equalsIgnoreCase("true")) {
                        replaceFragment(getActivity(), new HomeFragment(), "Home Fragment", false);
                        Toast.makeText(getActivity(), "Query Submitted Successfully", Toast.LENGTH_SHORT).show();
                    } else if (apiResponse.getStatus().equalsIgnoreCase("false")) {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataContactUs> call, Throwable t) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Uses the context saved in onAttach rather than getActivity.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();

                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    /**
     * Checks emptiness through the static helper, then reads the same key through the instance
     * preferences; both open the default preference file, so they agree. The JSON is parsed with
     * the shared Gson into LoginDataAfterLogin.
     */
    private void getUserData() {
        String gson;
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            gson = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin userData = AppController.getInstance().getGson().fromJson(gson, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBean = userData.getUser();
            branchId = userBean.getBranch_code();
            userid = userBean.getId();
            addressBean = userData.getAddress();

        }
    }

    /**
     * Short-circuits left to right, so a field is checked only when every earlier one passed.
     */
    private boolean isValid() {
        return Validations.isFieldNotEmpty(inputUsername) && Validations.isValidEmail(inputEmail) && Validations.isValidMobile(inputPhone) && Validations.isFieldNotEmpty(inputComment);
    }

    /**
     * Each line is a coloured label, " : ", then the value plus a trailing space in grey, e.g.
     * "Address : 12 Main St ". Reads branchId and addressBean, so getUserData must have set them
     * first; with no stored user data the lines stay empty.
     */
    private void setupView() {
        if (addressBean == null) {
            return;
        }

        // Both branches currently build identical text; the branch code is compared
        // case-insensitively.
        if (branchId.equalsIgnoreCase("PIB001")) {
            String address_color = getColoredSpanned("Address", "#FF0000");
            String stringBuilder = getColoredSpanned(addressBean.getAddress() + " ", "#767474");
            address.setText(Html.fromHtml(address_color + " : " + stringBuilder));

            String contact_color = getColoredSpanned("Contact", "#FF0000");
            String contact_color_display = getColoredSpanned(addressBean.getMobile_number() + " ", "#767474");
            contact.setText(Html.fromHtml(contact_color + " : " + contact_color_display));

            String email_color = getColoredSpanned("Email id", "#FF0000");
            String email_color_display = getColoredSpanned(addressBean.getEmail_address() + " ", "#767474");
            email.setText(Html.fromHtml(email_color + " : " + email_color_display));

            String wesite_color = getColoredSpanned("Website", "#FF0000");
            String wesite_color_display = getColoredSpanned(addressBean.getWebsite() + " ", "#767474");
            wesite.setText(Html.fromHtml(wesite_color + " : " + wesite_color_display));
        } else {

            String address_color = getColoredSpanned("Address", "#FF0000");
            String stringBuilder = getColoredSpanned(addressBean.getAddress() + " ", "#767474");
            address.setText(Html.fromHtml(address_color + " : " + stringBuilder));

            String contact_color = getColoredSpanned("Contact", "#FF0000");
            String contact_color_display = getColoredSpanned(addressBean.getMobile_number() + " ", "#767474");
            contact.setText(Html.fromHtml(contact_color + " : " + contact_color_display));

            String email_color = getColoredSpanned("Email id", "#FF0000");
            String email_color_display = getColoredSpanned(addressBean.getEmail_address() + " ", "#767474");
            email.setText(Html.fromHtml(email_color + " : " + email_color_display));

            String wesite_color = getColoredSpanned("Website", "#FF0000");
            String wesite_color_display = getColoredSpanned(addressBean.getWebsite() + " ", "#767474");
            wesite.setText(Html.fromHtml(wesite_color + " : " + wesite_color_display));
        }

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
        // Fetched once per attach; getRetrofitServices builds a new client on each call.
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.contact_us, container, false);
        unbinder = ButterKnife.bind(this, view);

        // MainActivity.title is a static view on the activity, retitled each time this view is
        // created.
        MainActivity.title.setText("Contact Us");
        // Must run before setupView, which reads the fields this fills.
        getUserData();
        setupView();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_sumit)
    public void submit(View view) {
        // Handler is bound only to btn_sumit, so only that case can arrive.
        switch (view.getId()) {
            case R.id.btn_sumit:
                if (isValid())
                    submitQuery();
                break;

        }
    }
}
