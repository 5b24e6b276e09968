/*
 * Lists the class curriculum for the signed-in user, with a list/grid toggle on MainActivity's
 * shared button. getuserData loads the branch, class and user ids from the stored login JSON and
 * wires the toggle. getCurriculumData then requests curriculum items for the class, user and
 * branch. The response callback branches on the returned status: it fills a CurriculamAdapter,
 * opens LoginActivity or toasts the server message. The isGrid flag is kept in step across the
 * adapter, the span count and the toggle icon.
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
import com.jalmerio.Piccolo.adapter.CurriculamAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataCurriculam;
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

public class TimeTableFragment extends BaseAppFragments {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private ProgressDialog pDialog;
    private Context context;
    private SOService mService;
    private CurriculamAdapter adapter;
    private List<DataCurriculam.CurriculumsBean> curriculums;
    /**
     * These default to empty strings, so they are sent as "" when no login JSON is stored; userId
     * stays null in that case.
     */
    private String branchId = "";
    private String class_id = "";
    private String datee = "";
    private String userId;
    private boolean isGrid = false;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private GridLayoutManager mLayoutManager;

    public TimeTableFragment() {
    }

    /**
     * The service receives class id, user id and branch id, in that order.
     */
    private void getCurriculum(String branchId, String class_id, String getResult) {
        pDialog = Constants.createProgressDialog(getActivity());
        mService.curriculam(class_id,userId, branchId ).enqueue(new Callback<DataCurriculam>() {
            @Override
            public void onResponse(Call<DataCurriculam> call, Response<DataCurriculam> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataCurriculam dataCurriculam = response.body();
                    // Status 1 carries the curriculum list, status 8 starts LoginActivity, and any
                    // other status shows the server's message as a toast.
                    if (dataCurriculam.isStatus()==1) {
                        curriculums = dataCurriculam.getCurriculums();
                        if (curriculums.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            setUpRecyLerView();
                        }
                    } else if (dataCurriculam.isStatus()==8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }   else {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(getActivity(), dataCurriculam.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataCurriculam> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    /**
     * When the device is offline, nothing is requested and no message is shown, so the list stays
     * empty.
     */
    private void getCurriculumData() {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getCurriculum(branchId, class_id, "");
        }
    }

    /**
     * Sets the toggle icon for the current mode and attaches the toggle listener, besides loading
     * the user fields.
     */
    private void getuserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin loginDataAfterLogin = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBean2 = loginDataAfterLogin.getUser();
            branchId = userBean2.getBranch_code();
            class_id = userBean2.getClass_id();
            userId = userBean2.getId();
            datee = userBean2.getDate();
        }

        // In this fragment, list mode shows the viewlist icon and grid mode the viewgrid icon.
        if (!isGrid) {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));
        } else {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
        }
        MainActivity.grid_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isGrid and applies span 2 for grid or 1 for list through
                // setAsListGridView, which needs the adapter and layout manager from
                // setUpRecyLerView.
                // the list is only set up once the curriculum has arrived
                if (adapter == null) {
                    return;
                }
                if (!isGrid) {
                    isGrid = true;
                    adapter.setIsGrid(isGrid);
                    setAsListGridView(isGrid ? 2 : 1);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));

                } else {
                    isGrid = false;
                    adapter.setIsGrid(isGrid);
                    setAsListGridView(isGrid ? 2 : 1);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));

                }
            }
        });

    }

    /**
     * Changes only the span count of the existing manager and reattaches it with the adapter, so
     * every item is laid out again in the new mode.
     */
    private void setAsListGridView(Integer columnCount) {
        mLayoutManager.setSpanCount(columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setUpRecyLerView() {
        adapter = new CurriculamAdapter(getActivity(), curriculums, isGrid);
        // Builds the adapter and manager from the current isGrid value, so a mode chosen earlier
        // is kept when data is reloaded.
        mLayoutManager = new GridLayoutManager(getActivity(), isGrid ? 2 : 1);


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 24, false);

        recyclerView.setAdapter(adapter);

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
        View view = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        MainActivity.title.setText("Curriculum");
        // Must run before getCurriculumData so that the ids it fills are the ones sent in the
        // request.
        getuserData();
        getCurriculumData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The toggle belongs to the activity, so it is hidden when this view is destroyed and
        // shown again in onResume.
        MainActivity.grid_list.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.grid_list.setVisibility(View.VISIBLE);
    }
}
