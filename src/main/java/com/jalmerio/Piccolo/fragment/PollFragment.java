/*
 * Shows the signed-in user's poll questions in a single-column list. When the view is created, the
 * fragment reads the stored login JSON for the branch and user ids. If the device is online, it
 * then requests the poll for that branch and user. The asynchronous callback either hands the
 * returned questions to a PollAdapter or reveals the "no data" text. onAttach must run first so
 * the service exists, and views must be bound before the callback touches them.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.jalmerio.Piccolo.adapter.PollAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.DataPoll;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PollFragment extends BaseAppFragments {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private ProgressDialog pDialog;
    private Context context;
    private SOService mService;
    /**
     * Poll questions from the latest successful response, written in onResponse and read by
     * setUprecyclerView.
     */
    private List<DataPoll.PollBean> dataforpollquestions;
    private List<DataPoll.PollBean.AnswersBean> dataPoll;
    private String branchId;
    private String class_id;
    private String datee;
    private String userId;
    private JSONObject jo2;
    private DataPoll.PollBean pollBean;

    public PollFragment() {
    }

    /**
     * Fills the user fields only when the "user_json" preference is non-empty; otherwise branchId
     * and userId stay null and are still sent. Without connectivity it shows a toast and makes no
     * request.
     */
    private void gerUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin loginDataAfterLogin = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean userBean2 = loginDataAfterLogin.getUser();
            branchId = userBean2.getBranch_code();
            class_id = userBean2.getClass_id();
            datee = userBean2.getDate();
            userId = userBean2.getId();
        }
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getPollData(branchId);
        } else {
            Toast.makeText(getContext(), "No Internet Connction", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the dialog before enqueueing so that both callbacks can dismiss it. An unsuccessful
     * HTTP response closes it and shows the status code.
     */
    private void getPollData(String branchId) {
        pDialog = Constants.createProgressDialog(getActivity());
        mService.poll(branchId, userId).enqueue(new Callback<DataPoll>() {
            @Override
            public void onResponse(Call<DataPoll> call, Response<DataPoll> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataPoll dataPoll = response.body();
                    dataforpollquestions = dataPoll.getPoll();
                    // An empty list leaves the RecyclerView without an adapter and shows only the
                    // noDataFound text.
                    if (!dataforpollquestions.isEmpty()) {
                        setUprecyclerView();
                    } else {
                        noDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DataPoll> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());
            }
        });

    }

    private void setUprecyclerView() {
        PollAdapter adapter = new PollAdapter(getActivity(), dataforpollquestions);
        // A GridLayoutManager with span count 1 lays the items out as a plain vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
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
        // Binding must happen before gerUserData, because the response callback writes to
        // recyclerView and noDataFound.
        unbinder = ButterKnife.bind(this, view);
        MainActivity.title.setText("Poll");

        gerUserData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a callback arriving after this point returns untouched.
        unbinder.unbind();
    }

}
