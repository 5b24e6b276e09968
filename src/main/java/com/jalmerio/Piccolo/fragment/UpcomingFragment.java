/*
 * Shows the logged-in user's upcoming events in a single-column list, or a "no data" text when the
 * list is empty. onAttach obtains the Retrofit service, onCreateView binds the views and reads the
 * user id and branch code from the stored "user_json" preference, and onViewCreated then checks
 * connectivity and enqueues the request. That order matters, because the request needs mService
 * and the ids before it is sent. The asynchronous callback stores the result in events and builds
 * the adapter from it, or opens LoginActivity for status 8. The static recyclerView is assigned in
 * onCreateView and cleared in onDestroyView.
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

import com.google.gson.Gson;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterPastUpcomingEvents;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataPast_upcomingEvents;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingFragment extends Fragment {

    /**
     * Static, so it is shared by every instance of this fragment; the binder does not set it, so
     * onCreateView assigns it with findViewById.
     */
    public static RecyclerView recyclerView;

    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    Unbinder unbinder;
    private Context context;
    private SOService mService;
    private ProgressDialog pDialog;
    private List<DataPast_upcomingEvents.UserBean> events;
    private String userid;
    /**
     * Keeps this single-space default, and userid stays null, when no user JSON is stored; the
     * request is then sent with those values.
     */
    private String branchId = " ";

    /**
     * Returns a new fragment with an empty arguments bundle; nothing is read from it later.
     */
    public static UpcomingFragment getInstance() {
        UpcomingFragment fragment = new UpcomingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The call runs asynchronously, and Retrofit on Android delivers the callbacks on the main
     * thread, so they may touch views but can arrive after the view is gone.
     */
    private void getUpcomingEvents(String branch_id) {
        Call<DataPast_upcomingEvents> response = mService.upcoming_events(userid, branch_id);
        response.enqueue(new Callback<DataPast_upcomingEvents>() {
            @Override
            public void onResponse(Call<DataPast_upcomingEvents> call, Response<DataPast_upcomingEvents> response) {

                if (response.isSuccessful()) {

                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataPast_upcomingEvents data = response.body();

                    // Status 1 fills the list or shows noDataFound, status 8 sends the user to
                    // login, and any other status changes nothing on screen.
                    if (data.isStatus() == 1) {

                        events = data.getUser();

                        // On an empty result only the text is shown; any adapter set by an earlier
                        // load stays on the list.
                        if (events.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);

                        } else {
                            noDataFound.setVisibility(View.GONE);

                            setUpRecyLerView();
                        }

                    } else if (data.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    int statusCode = response.code();
                }
            }

            @Override
            public void onFailure(Call<DataPast_upcomingEvents> call, Throwable t) {
                // Uses the context saved in onAttach to show the throwable's text as a toast, and
                // also logs it.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Parses the preference only when it is non-empty; otherwise branchId and userid keep their
     * defaults.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String jsonObject = AppController.getInstance().getPreference().getString("user_json", "");
            Gson gson = AppController.getInstance().getGson();
            LoginDataAfterLogin data = gson.fromJson(jsonObject, LoginDataAfterLogin.class);

            LoginDataAfterLogin.UserBean userParentData = data.getUser();
            branchId = userParentData.getBranch_code();
            userid = userParentData.getId();
        }
    }

    /**
     * When offline, no request is made and only a toast is shown, so the list and noDataFound stay
     * as inflated.
     */
    private void getUpcomingEventsData(String branch_id) {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getUpcomingEvents(branch_id);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new adapter over the current events on each load; a GridLayoutManager with span
     * count 1 lays the items out as a plain vertical list.
     */
    private void setUpRecyLerView() {

        RecyclerViewAdapterPastUpcomingEvents adaptera = new RecyclerViewAdapterPastUpcomingEvents(getActivity(), events);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // set item animator to DefaultAnimator

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // set adapter

        recyclerView.setAdapter(adaptera);

    }

    /**
     * mService must be set here, before onViewCreated enqueues the request, or the call would fail
     * on a null service.
     */
    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
        this.context = con;
        mService = AppController.getInstance().getRetrofitServices();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills noDataFound, but recyclerView is static and so is looked up separately.
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        recyclerView = rootView.findViewById(R.id.recyclerView);


        // Must run before onViewCreated so that the request carries the stored user id and branch
        // code.
        getUserData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls noDataFound; calling it twice would throw.
        unbinder.unbind();
        // the static list must not keep the destroyed view and its activity alive
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is started only once the view exists, so the callback can update views.
        getUpcomingEventsData(branchId);
    }
}
