/*
 * Lists live CCTV entries for the logged-in user in a three-column grid. When the view is created
 * it reads branch code and ids from the saved login JSON, then, if a connection is detected,
 * requests the CCTV list with them. The callback stores the list in a field that setUpRecyLerView
 * passes to a new adapter. Status 8 opens the login screen, other non-1 statuses show the server's
 * message, and an empty list shows a no-data label.
 */
package com.jalmerio.Piccolo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.jalmerio.Piccolo.adapter.RecyclerAdapterForLiveCCTV;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataForLiveCCTV;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLiveCCTV extends BaseAppFragments {

    private SOService mService;
    private ProgressDialog pDialog;
    private Context context;
    /**
     * branchId defaults to a single space and the others to null or empty, and they keep these
     * values when no saved login JSON exists.
     */
    private String branchId = " ", studentId, userid, date = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * CCTV entries taken from the user object of the latest successful response.
     */
    private List<DataForLiveCCTV.UserBean.CctvBean> cctvList;

    @BindView(R.id.noDataFound)
    MyTextView noDataFound;


    /**
     * Requests only when a connection is detected; offline just a toast appears.
     */
    private void getLiveCCTVData() {

        if (ConnectionDetector.isConnectingToInternet(getActivity())) {

            getLiveCCTV(branchId, studentId);

        } else {

            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLiveCCTV(String id, String studentId) {

        pDialog = Constants.createProgressDialog(getActivity());

        // Sends branch id, user id and student id; getUserData sets the last two from the same
        // user id.
        mService.livecctv(id, userid, studentId).enqueue(new Callback<DataForLiveCCTV>() {
            @Override
            public void onResponse(@NonNull Call<DataForLiveCCTV> call, @NonNull Response<DataForLiveCCTV> response) {

                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataForLiveCCTV dataForLiveCCTV = response.body();

                    // Status 1 means data, 8 opens the login screen, and any other value shows the
                    // server's message.
                    if (dataForLiveCCTV.isStatus() == 1) {

                        cctvList = dataForLiveCCTV.getUser().getCctv();

                        // With no entries the label is shown and the list gets no adapter.
                        if (cctvList.isEmpty()) {

                            noDataFound.setVisibility(View.VISIBLE);

                        } else {

                            setUpRecyLerView();

                        }

                    } else if (dataForLiveCCTV.isStatus() == 8) {

                        startActivity(new Intent(getContext(), LoginActivity.class));

                    } else {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        Toast.makeText(getActivity(), dataForLiveCCTV.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<DataForLiveCCTV> call, @NonNull Throwable t) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    private void getUserData() {

        // The stored user JSON is parsed only when the preference is not empty.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String resultJSon = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin objMain = AppController.getInstance().getGson().fromJson(resultJSon, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean user = objMain.getUser();
            branchId = user.getBranch_code();
            // studentId and userid both come from the user's id.
            studentId = user.getId();
            date = user.getDate();
            userid = user.getId();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The service is fetched here so it exists before onCreateView sends the request.
        mService = AppController.getInstance().getRetrofitServices();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        MainActivity.title.setText("Live CCTV");

        // getUserData must run first because the request reads the fields it fills.
        getUserData();
        getLiveCCTVData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment stops holding the destroyed views.
        unbinder.unbind();
    }

    private void setUpRecyLerView() {

        RecyclerAdapterForLiveCCTV recyclerAdapterForLiveCCTV = new RecyclerAdapterForLiveCCTV(getActivity(), cctvList);
        // A span count of 3 lays the entries out three per row.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerAdapterForLiveCCTV);
    }
}
