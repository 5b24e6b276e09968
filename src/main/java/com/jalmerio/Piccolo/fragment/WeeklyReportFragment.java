/*
 * Shows the signed-in user's weekly reports in a RecyclerView that switches between a one-column
 * list and a two-column grid. When the view is built, getuserData first reads the branch, class
 * and user ids from stored user JSON, and then the reports request is posted with them. The
 * callback fills the list, shows a no-data label, opens the login screen or shows a toast. The
 * toggle icon belongs to MainActivity, so this fragment shows it on resume, hides it when its view
 * is destroyed and sets its click listener again each time the view is built.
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

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.adapter.WeeklyreportAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataWeeklyReport;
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

public class WeeklyReportFragment extends BaseAppFragments {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Kept from bind so onDestroyView can clear the bound views; after that getView() is null, so
     * a late callback stops before touching them.
     */
    Unbinder unbinder;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private WeeklyreportAdapter adapter;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * branchId, class_id, datee and userId keep these defaults (userId stays null) unless
     * getuserData finds stored user JSON.
     */
    private String branchId = "";
    private String class_id = "";
    private GridLayoutManager mLayoutManager;
    private List<DataWeeklyReport.UserBean> reports;
    private String datee = "";
    private String userId;
    /**
     * false means one column with the grid icon shown, true means two columns with the list icon;
     * the flag outlives view rebuilds while the fragment instance lives.
     */
    private boolean isGrid = false;
    private Context context;
    private SOService mService;
    private ProgressDialog pDialog;

    public WeeklyReportFragment(){}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.app_bar_main, parent, false);
        unbinder = ButterKnife.bind(this, inflatedView);

        MainActivity.title.setText("Weekly Report");

        // Order matters: getuserData fills the ids that getWeeklyReportData sends, so reversing
        // these calls would post the default values.
        getuserData();
        getWeeklyReportData();
        return inflatedView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MainActivity.grid_list.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.grid_list.setVisibility(View.VISIBLE);
    }


    /**
     * Sends one reports request and handles the reply on the callback; every branch dismisses the
     * progress dialog before it changes any view.
     */
    private void getWeeklyData(String branchId, String class_id, String datee) {
        pDialog = Constants.createProgressDialog(getActivity());
        mService.weeklyReport(class_id, branchId, userId, datee).enqueue(new Callback<DataWeeklyReport>() {
            @Override
            public void onResponse(Call<DataWeeklyReport> call, Response<DataWeeklyReport> response) {
                if (response.isSuccessful()) {

                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataWeeklyReport dataWeeklyReport = response.body();
                    // Status 1 carries the report list, 8 opens LoginActivity, and any other value
                    // is shown as the server's message.
                    if (dataWeeklyReport.isStatus() == 1) {
                        reports = dataWeeklyReport.getUser();
                        // An empty list only reveals noDataFound; the adapter stays null, so the
                        // grid toggle does nothing.
                        if (reports.isEmpty()) {

                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            setUpRecyLerView();
                        }
                    }else if(dataWeeklyReport.isStatus() == 8){
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(getActivity(), dataWeeklyReport.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A non-2xx reply such as code 500 appears as "Server error 500".
                    int sc = response.code();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Server error " + sc, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataWeeklyReport> call, Throwable t) {
                // Reached on a network error or a body that cannot be converted; the throwable
                // text is both shown in a toast and logged.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    private void getWeeklyReportData() {
        // When offline nothing is requested and no message appears, so neither the list nor the
        // no-data label changes.
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            // The report date goes out as an empty string rather than datee.
            getWeeklyData(branchId,class_id,"");
        }
    }

    private void getuserData()
    {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String prefUserJson = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin dataAfterLogin = AppController.getInstance().getGson().fromJson(prefUserJson, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBeans = dataAfterLogin.getUser();
            branchId = userBeans.getBranch_code();
            class_id = userBeans.getClass_id();
            datee = userBeans.getDate();
            userId = userBeans.getId();
        }



        // The icon shows the mode a click will switch to: in list mode (isGrid false) the grid
        // icon is shown.
        if (!isGrid) {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
        } else {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));
        }
        // Set on MainActivity's shared view each time this view is built, replacing any earlier
        // listener.
        MainActivity.grid_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the list is only set up once report data has arrived
                if (adapter == null) {
                    return;
                }
                if (!isGrid) {
                    isGrid = true;
                    adapter.setIsGrid(isGrid);
                    // isGrid is now true, so this passes 2 columns; the else branch passes 1.
                    setAsListGridView(!isGrid ? 1 : 2);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));
                } else {
                    isGrid = false;
                    adapter.setIsGrid(isGrid);
                    setAsListGridView(!isGrid ? 1 : 2);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
                }

            }
        });
    }

    /**
     * Needs mLayoutManager from setUpRecyLerView; the adapter null check in the click listener
     * ensures it exists, because both are created there together.
     */
    private void setAsListGridView(Integer columnCount) {
        mLayoutManager.setSpanCount(columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        // Setting the adapter again makes the RecyclerView drop and rebuild its item views, so
        // every row is bound anew after the adapter's grid flag changes.
        recyclerView.setAdapter(adapter);
    }

    private void setUpRecyLerView() {
        adapter = new WeeklyreportAdapter(getActivity(), reports,isGrid);
        // The span count follows isGrid, so the first build already uses the mode chosen before a
        // view rebuild.
        mLayoutManager = new GridLayoutManager(getActivity(), isGrid ? 2 : 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 24, false);
        recyclerView.setAdapter(adapter);
    }


}
