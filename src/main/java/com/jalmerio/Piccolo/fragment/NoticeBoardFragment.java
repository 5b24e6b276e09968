/*
 * Loads notice board entries for the signed-in user and lists them. onCreateView first reads the
 * user id and branch code from the stored "user_json", then getNoticeBoardData checks connectivity
 * and calls noticeBoard with the user id, the branch code and the user id again as the student id.
 * A status 1 reply shows the list, or the noDataFound text when it is empty. Status 8 opens
 * LoginActivity, and any other status shows the server's message.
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
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterNoticeBoard;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataNoticeBoard;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardFragment extends BaseAppFragments {

    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    /**
     * Entries from the last successful reply; setUpRecyLerView hands this list to the adapter.
     */
    private List<DataNoticeBoard.UserBean> notices;
    private ProgressDialog pDialog;
    private String userid;
    /**
     * Empty until getUserData fills it; with no stored profile the request goes out with empty
     * branch and student ids and a null user id.
     */
    private String branchId = "";
    private String studentId = "";
    private Context context;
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
        View view = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        MainActivity.title.setText("Notice Board");
        // getUserData must run before getNoticeBoardData, because the request reads the ids it sets.
        getUserData();
        getNoticeBoardData();
        return view;
    }

    private void getNoticeBoardData() {
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getNoticeBoard(branchId, studentId);
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getNoticeBoard(String branchid, String studentid) {
        // The dialog is dismissed in onFailure and on any HTTP reply.
        pDialog = Constants.createProgressDialog(getActivity());
        Call<DataNoticeBoard> callback = mService.noticeBoard(userid, branchid, studentid);
        callback.enqueue(new Callback<DataNoticeBoard>() {

            @Override
            public void onResponse(Call<DataNoticeBoard> call, Response<DataNoticeBoard> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataNoticeBoard dataNoticeBoard = response.body();
                    // Status 1 carries data; 8 sends the user to LoginActivity; any other value
                    // shows the returned message.
                    if (dataNoticeBoard.isStatus() == 1) {
                        notices = dataNoticeBoard.getUser();
                        // An empty list shows the noDataFound text and never sets up the adapter.
                        if (notices.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            setUpRecyLerView();
                        }
                    } else if (dataNoticeBoard.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), dataNoticeBoard.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int statusCode = response.code();
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataNoticeBoard> call, Throwable t) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin userBean = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBean1 = userBean.getUser();
            branchId = userBean1.getBranch_code();
            // studentId and userid both take the user's id, so the request sends it twice.
            studentId = userBean1.getId();
            userid = userBean1.getId();
        }
    }

    private void setUpRecyLerView() {
        RecyclerViewAdapterNoticeBoard adapter = new RecyclerViewAdapterNoticeBoard(getActivity(), notices);
        // A grid with a span count of 1 lays the notices out in a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
