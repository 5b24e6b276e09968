/*
 * Shows the holiday calendar for the logged-in user. It reads the user id and branch code from the
 * stored user JSON, then sends an asynchronous holiday request through the Retrofit service and
 * hands the returned lists to a grid-based RecyclerView adapter. onCreateView does this in order:
 * bind views, load the user, start the request, then configure the layout manager. Because the
 * request is asynchronous, the layout manager already exists by the time onResponse reuses it. The
 * response's status field decides whether the list is shown, an empty-state text appears, the
 * login screen opens, or the server message is toasted.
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
import com.jalmerio.Piccolo.adapter.RecyLerViewAdapterForHolidayCalender;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataForHolidayCalender;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class HolidayCalenderFragment extends BaseAppFragments {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    Unbinder unbinder;
    /**
     * The grid has one column, so both the full-row view types and the single-cell type end up one
     * item per row.
     */
    private int COLUMN = 1;
    private GridLayoutManager mLayoutManager;
    private SOService mService;
    private List<DataForHolidayCalender.UserBean> dataForHolidayCalenders;
    private List<DataForHolidayCalender.HolidayBreakBean> holidayBreak;
    private RecyLerViewAdapterForHolidayCalender recyclerViewAdpter;
    private Context context;
    private ProgressDialog pDialog;
    /**
     * Set only by getUserData when stored user JSON exists; otherwise both stay null and are sent
     * as null in the request.
     */
    private String user_id, branchId;
    /**
     * Passed unchanged as the date argument of the holiday request; nothing in this class assigns
     * it another value.
     */
    private  String date = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Fetched here so the service is ready before onCreateView starts the request.
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Writes through a static view held by MainActivity, so that activity must have set it
        // before this fragment's view is created.
        MainActivity.title.setText("Holiday Calender");
        getUserData();
        getCalenderData();
        setUpRecyLerView();
        return rootView;
    }

    private void getCalenderData() {
        // When offline no progress dialog is created and no request is made; the toast is the only
        // feedback.
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getHoliday(branchId, date);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first parameter receives branchId from getCalenderData and is sent together with user_id
     * and the date.
     */
    private void getHoliday(String branch, String date) {
        pDialog = Constants.createProgressDialog(getActivity());
        mService.holidayDate(branch, user_id, date).enqueue(new Callback<DataForHolidayCalender>() {
            @Override
            public void onResponse(Call<DataForHolidayCalender> call, Response<DataForHolidayCalender> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataForHolidayCalender dataForHolidayCalender = response.body();
                    // Status 1 means data was returned, and 8 opens LoginActivity. Any other value
                    // dismisses the dialog and shows the server's message.
                    if (dataForHolidayCalender.isStatus() == 1) {
                        dataForHolidayCalenders = dataForHolidayCalender.getUser();

                        // An empty user list only reveals the noDataFound text; no adapter is
                        // attached in that case.
                        if (dataForHolidayCalenders.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            holidayBreak = dataForHolidayCalender.getHolidayBreak();
                            // Reattaches the layout manager that setUpRecyLerView built. Its span
                            // lookup then queries this new adapter for view types.
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerViewAdpter = new RecyLerViewAdapterForHolidayCalender(context, dataForHolidayCalenders, holidayBreak);
                            recyclerView.setAdapter(recyclerViewAdpter);
                        }

                    } else if (dataForHolidayCalender.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(getActivity(), dataForHolidayCalender.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int statusCode = response.code();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataForHolidayCalender> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // The throwable's text is both toasted to the user and logged under a fixed tag.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    private void getUserData() {

        // The check reads "user_json" through the static helper, then reads the same key again
        // through the instance preferences before parsing it with Gson.
        if (!AppController.getPreferences("user_json","").equalsIgnoreCase("")){
            String jason = AppController.getInstance().getPreference().getString("user_json","");
            LoginDataAfterLogin data = AppController.getInstance().getGson().fromJson(jason, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean student = data.getUser();
            branchId = student.getBranch_code();
            user_id = student.getId();
        }
    }

    private void setUpRecyLerView() {
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getActivity(), COLUMN);
        recyclerView.setLayoutManager(mLayoutManager);
        // Span size comes from the adapter's view type for each position. With COLUMN = 1, the
        // header and footer take 1 cell and an item also takes 1.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header and footer span the full row, an item takes a single cell
                switch (recyclerViewAdpter.getItemViewType(position)) {
                    case RecyLerViewAdapterForHolidayCalender.TYPE_HEADER:
                        return COLUMN;
                    case RecyLerViewAdapterForHolidayCalender.TYPE_ITEM:
                        return 1;
                    case RecyLerViewAdapterForHolidayCalender.TYPE_FOOTER:
                        return COLUMN;
                    default:
                        return -1;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the view fields stop pointing at the destroyed
        // layout.
        unbinder.unbind();
    }
}
