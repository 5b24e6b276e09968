/*
 * Lists virtual tour videos and lets the user switch between a one-column list and a two-column
 * grid. onCreateView sets MainActivity's shared title and toggle icon, loads the user id and
 * branch code from the "user_json" preference, starts the request and installs the toggle's click
 * handler. The callback dismisses the progress dialog, then builds the adapter and layout manager
 * from the tours it received. isGrid, adapter and mLayoutManager together carry the current
 * layout, which the toggle updates. MainActivity.grid_list is shown in onResume and hidden in
 * onDestroyView, so the toggle is visible only while this screen is displayed.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterVirtualTour;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataVirtualTour;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.GridSpacingItemDecoration;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VirtualTourFragment extends BaseAppFragments {

    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GridSpacingItemDecoration gridSpacingItemDecoration;

    private Context context;
    private SOService mService;
    private ProgressDialog pDialog;
    private List<DataVirtualTour.UserBean> tours;
    /**
     * branchId stays "PIB001" and userId stays null when no user JSON is stored.
     */
    private String branchId = "PIB001", userId;
    /**
     * Kept so that a toggle can change the span count of the existing manager instead of creating
     * a new one.
     */
    private android.support.v7.widget.GridLayoutManager mLayoutManager;
    /**
     * false means one column and true means two; the layout and the icon are both chosen from it.
     */
    private boolean isGrid = false;
    /**
     * Stays null until a non-empty list has arrived; the toggle handler checks for this.
     */
    private RecyclerViewAdapterVirtualTour adapter;

    /**
     * Parses the stored JSON only when it is non-empty; otherwise the defaults above are used.
     */
    private void gerUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String jsonObject = AppController.getInstance().getPreference().getString("user_json", "");
            Gson gson = AppController.getInstance().getGson();
            LoginDataAfterLogin data = gson.fromJson(jsonObject, LoginDataAfterLogin.class);

            LoginDataAfterLogin.UserBean userParentData = data.getUser();

            branchId = userParentData.getBranch_code();
            userId = userParentData.getId();
        }
    }

    /**
     * When offline, no request is made, no progress dialog is created, and only a toast is shown.
     */
    private void getVirtualTourData(String branch_id) {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getVirtulData(branch_id);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog comes from Constants.createProgressDialog. Each callback path dismisses it if it
     * is still showing, including the path that returns early because the view is gone.
     */
    private void getVirtulData(String branch_id) {
        pDialog = Constants.createProgressDialog(getActivity());
        Call<DataVirtualTour> response = mService.virtual(userId, branch_id);
        response.enqueue(new Callback<DataVirtualTour>() {
            @Override
            public void onResponse(Call<DataVirtualTour> call, Response<DataVirtualTour> response) {

                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataVirtualTour data = response.body();

                    // Status 1 shows the list or noDataFound, status 8 opens the login screen, and
                    // any other status shows the server's message as a toast.
                    if (data.isStatus() == 1) {

                        tours = data.getUser();

                        if (tours.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);

                        } else {
                            noDataFound.setVisibility(View.GONE);

                            setUpRecyLerView();
                        }
                    } else if (data.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx reply shows its HTTP code, e.g. a 500 gives "Server error 500".
                    int statusCode = response.code();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataVirtualTour> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /**
     * Setting the layout manager and adapter again after changing the span count makes the rows
     * rebind, so they pick up the adapter's new grid flag.
     */
    private void setAsListGridView(Integer columnCount) {
        mLayoutManager.setSpanCount(columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each onCreateView installs this handler on MainActivity's shared button, replacing any
     * earlier click listener. Worked tap from list mode: isGrid becomes true, the adapter
     * switches, the span becomes 2, and the icon becomes viewlist, the mode the next tap will
     * switch to.
     */
    private void setGridList() {
        MainActivity.grid_list.setOnClickListener(v -> {
            // the list is only set up once videos have arrived
            if (adapter == null) {
                return;
            }
            if (!isGrid) {
                isGrid = true;
                adapter.setIsGrid(isGrid);
                // isGrid is already true here, so this always passes 2; the else branch passes 1.
                setAsListGridView(isGrid ? 2 : 1);
                MainActivity.grid_list.setImageDrawable(ContextCompat
                        .getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));
            } else {
                isGrid = false;
                adapter.setIsGrid(isGrid);
                setAsListGridView(isGrid ? 2 : 1);
                MainActivity.grid_list.setImageDrawable(ContextCompat
                        .getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
            }
        });
    }

    /**
     * Uses the current isGrid for both the adapter and the span, so reloading after a toggle keeps
     * the chosen layout.
     */
    private void setUpRecyLerView() {
        adapter = new RecyclerViewAdapterVirtualTour(getActivity(), tours, isGrid);

        mLayoutManager = new GridLayoutManager(getActivity(), isGrid ? 2 : 1);
        recyclerView.setLayoutManager(mLayoutManager);

        // set item animator to DefaultAnimator
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The decoration is built for two columns with spacing 24 and no outer edge spacing, but
        // it is only stored in the field.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 24, false);

        // set adapter
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
        this.context = con;
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        MainActivity.title.setText("Videos");

        // The icon shows the mode a tap will switch to: viewgrid while in list mode, viewlist
        // while in grid mode.
        if (!isGrid)
            MainActivity.grid_list.setImageDrawable(ContextCompat
                    .getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
        else
            MainActivity.grid_list.setImageDrawable(ContextCompat
                    .getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));

        // The user data must be read before the request is started so it carries the stored ids;
        // the toggle is installed last, and it does nothing until an adapter exists.
        gerUserData();
        getVirtualTourData(branchId);
        setGridList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Hides the shared toggle so other screens of MainActivity do not show it; onResume makes
        // it visible again.
        MainActivity.grid_list.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.grid_list.setVisibility(View.VISIBLE);
    }
}
