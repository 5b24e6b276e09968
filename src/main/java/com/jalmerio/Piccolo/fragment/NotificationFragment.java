/*
 * Lists the signed-in user's notifications in a single-column RecyclerView. onCreateView binds the
 * views, sets MainActivity's title, reads branch id, user id and email from the stored user JSON,
 * and then requests the notifications. The Retrofit callback either fills the list, shows the
 * no-data label, opens the login screen, or shows an error toast. getUserData must run before
 * loadNotifications, because the request uses the fields it sets.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.adapter.AdapterForNotification;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.model.NotificationData;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends BaseAppFragments {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private List<NotificationData.UserBean> notifications;
    private Context context;
    /**
     * These remain null when no user JSON is stored.
     */
    private String branchId, userid, email;
    private ProgressDialog pDialog;
    private SOService mService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        MainActivity.title.setText("Notifications");
        getUserData();
        getNotification();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the response handler's getView check keeps a late reply
        // from using them.
        unbinder.unbind();

    }

    private void loadNotifications(String branchId, String email) {
        pDialog = Constants.createProgressDialog(getActivity());
        // branchId and email come in as parameters, but userid is read from the field set by
        // getUserData.
        mService.notification(branchId, userid, email).enqueue(new Callback<NotificationData>() {
            @Override
            public void onResponse(@NonNull Call<NotificationData> call, @NonNull Response<NotificationData> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    NotificationData notificationData = response.body();
                    // Status 1 carries the list; an empty list only reveals the no-data label and
                    // creates no adapter.
                    if (notificationData.isStatus() == 1) {
                        notifications = notificationData.getUser();
                        if (notifications.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            setUpRecyLerView();
                        }
                    } else if (notificationData.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), notificationData.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // Non-2xx reply, shown with its HTTP code, for example "Server error 404".
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NotificationData> call, Throwable throwable) {
                // Reached on network or conversion failure; it shows the exception text and logs
                // it, and touches no bound views.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", throwable.toString());
            }
        });
    }

    private void getNotification() {
        // Unlike a failed request, a missing connection is reported before any dialog is created.
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            loadNotifications(branchId, email);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserData() {
        // An empty "user_json" means no stored user, so the three fields stay null.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin result = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean result1 = result.getUser();
            branchId = result1.getBranch_code();
            userid = result1.getId();
            email = result1.getEmail();
        }
    }

    /**
     * A new adapter and one-column layout are built on every non-empty response.
     */
    private void setUpRecyLerView() {
        AdapterForNotification adapter = new AdapterForNotification(getActivity(), notifications);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
