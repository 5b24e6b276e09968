/*
 * Loads the signed-in user's past events and shows them in a one-column RecyclerView or, when
 * there are none, a no-data label. onCreateView binds the label, looks the list up by hand into a
 * static field and reads branch and user id from the stored user JSON. The request starts only in
 * onViewCreated, after those ids are set. The Retrofit callback then sets up the list, opens the
 * login screen or shows a toast. onDestroyView releases both the binding and the static list
 * reference.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterPastUpcomingEvents;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataPast_upcomingEvents;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastEventsFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    /**
     * Static, so it is shared by every instance: each onCreateView overwrites it and each
     * onDestroyView nulls it, whichever instance set it.
     */
    public static RecyclerView recyclerView;
    private List<DataPast_upcomingEvents.UserBean> events;
    private Context context;
    private ProgressDialog pDialog;
    private SOService mService;
    /**
     * branchId starts empty so the request has a value without a stored user; userid stays null
     * then.
     */
    private String branchId="",userid;

    /**
     * Each call returns a new fragment with an empty argument bundle; nothing reads those
     * arguments.
     */
    public static PastEventsFragment getInstance() {
        PastEventsFragment fragmentFirst = new PastEventsFragment();
        Bundle args = new Bundle();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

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
        // Looked up by hand because the binding class covers only noDataFound.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        getUserData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // the static list must not keep the destroyed view and its activity alive
        recyclerView = null;
    }

    private void getPastEvets(String branchId) {
        pDialog = Constants.createProgressDialog(getActivity());
        // The service receives the user id first and the branch id second.
        mService.past_events( userid,branchId).enqueue(new Callback<DataPast_upcomingEvents>() {
            @Override
            public void onResponse(@NonNull Call<DataPast_upcomingEvents> call, @NonNull Response<DataPast_upcomingEvents> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataPast_upcomingEvents pastEvents = response.body();
                    if (pastEvents.isStatus() == 1) {
                        events = pastEvents.getUser();
                        if (events.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            // On a non-empty list, the label is hidden before the list is built.
                            noDataFound.setVisibility(View.GONE);
                            setUpRecyLerView();

                        }
                    }  else if (pastEvents.isStatus() == 8) {
                        // Status 8 sends the user to the login screen; any other status shows the
                        // server's message.
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }else {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), pastEvents.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // Non-2xx reply, shown with its HTTP code, for example "Server error 503".
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataPast_upcomingEvents> call, Throwable throwable) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", throwable.toString());
            }
        });
    }

    private void getUserData() {

        // An empty "user_json" means no stored user, so the defaults above stay in place.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin result = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean result1 = result.getUser();
            branchId = result1.getBranch_code();
            userid = result1.getId();
        }
    }

    /**
     * Checks the connection first and starts getPastEvets only when online; otherwise it shows a
     * toast and makes no request.
     */
    private void getpastEvents(String branchId) {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getPastEvets(branchId);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getUserData has already filled branchId and
        // userid.
        getpastEvents(branchId);
    }

    private void setUpRecyLerView() {
        RecyclerViewAdapterPastUpcomingEvents adapter = new RecyclerViewAdapterPastUpcomingEvents(getActivity(), events);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        // Uses the static field, which is non-null here because the getView check has passed.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
