/*
 * Lists rhymes for the signed-in user and lets the user switch between a one-column list and a
 * two-column grid. The shared toolbar toggle button on MainActivity drives the switch. The
 * fragment reads the stored login JSON, checks connectivity and requests rhymes. The callback then
 * branches on the response status: it shows the list, opens LoginActivity or toasts the server
 * message. The isGrid flag is shared by the adapter, the layout manager's span count and the
 * toggle icon. The toggle listener relies on the adapter and layout manager built once data
 * arrives.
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
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterRhymes;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataRhymes;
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

public class RhymesFragment extends BaseAppFragments {
    /**
     * Default branch code, replaced by the stored user's branch code whenever a login JSON is
     * saved.
     */
    private String branchId = "PIB001";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private ProgressDialog pDialog;
    private Context context;
    private SOService mService;
    private RecyclerViewAdapterRhymes adapter;
    private List<DataRhymes.UserBean> rhymeList;
    private GridLayoutManager mLayoutManager;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private String userId;
    /**
     * Lives on the fragment rather than the view, so the chosen layout survives a destroyed and
     * recreated view while the fragment instance is kept.
     */
    private boolean isGrid = false;

    public RhymesFragment() {
    }

    /**
     * Only reads the stored user; unlike the poll screen, the network call is made separately by
     * getRhymesData.
     */
    private void gerUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin loginDataAfterLogin = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBean2 = loginDataAfterLogin.getUser();
            branchId = userBean2.getBranch_code();
            userId = userBean2.getId();
        }
    }

    private void getRhymes(String branchId) {
        pDialog = Constants.createProgressDialog(getActivity());
        // The service call takes the user id first and the branch id second.
        mService.rhymes(userId, branchId).enqueue(new Callback<DataRhymes>() {
            @Override
            public void onResponse(Call<DataRhymes> call, Response<DataRhymes> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataRhymes dataForRhymes = response.body();
                    // Status 1 carries the rhymes list, status 8 sends the user to LoginActivity,
                    // and any other status shows the server's message.
                    if (dataForRhymes.isStatus()==1) {
                        rhymeList = dataForRhymes.getUser();
                        if (rhymeList.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            // Hidden explicitly, so a previous empty result does not stay visible
                            // over a newly filled list.
                            noDataFound.setVisibility(View.GONE);
                            setUpRecyLerView();
                        }
                    } else if (dataForRhymes.isStatus()==8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(getActivity(), dataForRhymes.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataRhymes> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    private void getRhymesData(String branchId) {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getRhymes(branchId);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the existing manager and changes only its span count, then reattaches the manager and
     * adapter so all items are laid out again with the adapter's updated grid flag.
     */
    private void setAsListGridView(Integer columnCount) {
        mLayoutManager.setSpanCount(columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setGridList() {
        // Each tap flips isGrid, tells the adapter, and sets span 2 for grid or 1 for list. For
        // example, starting in list mode, one tap gives isGrid true, span 2 and the viewlist icon.
        // It uses adapter and mLayoutManager, which exist only after setUpRecyLerView has run;
        // until then a tap does nothing.
        MainActivity.grid_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) {
                    return;
                }
                if (!isGrid) {
                    isGrid = true;
                    adapter.setIsGrid(isGrid);
                    setAsListGridView(isGrid ? 2 : 1);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));

                } else {
                    isGrid = false;
                    adapter.setIsGrid(isGrid);
                    setAsListGridView(isGrid ? 2 : 1);
                    MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));

                }
            }
        });
    }

    private void setUpRecyLerView() {
        adapter = new RecyclerViewAdapterRhymes(getActivity(), rhymeList, isGrid);
        // The initial span follows the current isGrid value: 2 for grid, 1 for list.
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
        MainActivity.title.setText("Rhymes");
        // The icon shows the mode a tap would switch to: the grid icon while in list mode and the
        // list icon while in grid mode.
        if (!isGrid) {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
        } else {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));

        }
        // Order matters here: the user ids must be loaded before getRhymesData sends them.
        gerUserData();
        getRhymesData(branchId);
        setGridList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The toggle button lives in the activity, so this screen hides it on teardown, and
        // onResume shows it again.
        MainActivity.grid_list.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.grid_list.setVisibility(View.VISIBLE);
    }
}
