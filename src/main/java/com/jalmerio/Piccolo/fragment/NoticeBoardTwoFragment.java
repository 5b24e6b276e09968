/*
 * Shows the signed-in user's notice-board entries in a RecyclerView that a toolbar button owned by
 * MainActivity switches between one and two columns. onCreateView binds the views, reads branch,
 * class and user id from the stored user JSON, wires the toggle, and then starts the request. The
 * Retrofit callback fills notices and builds the adapter and layout manager that the toggle later
 * reuses. The isGrid flag is shared by the button icon, the adapter and the column count. The
 * button is shown in onResume and hidden again in onDestroyView.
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
import com.jalmerio.Piccolo.adapter.NoticeBoardAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.model.NoticeBoard;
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

public class NoticeBoardTwoFragment extends BaseAppFragments {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataFound)
    MyTextView noDataFound;
    private NoticeBoardAdapter adapter;
    private List<NoticeBoard.NoticesBean> notices;
    /**
     * false means one column; it also picks the toggle icon and is handed to each new adapter.
     */
    private boolean isGrid = false;
    private Context context;
    private ProgressDialog pDialog;
    private SOService mService;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    /**
     * Created only in setUpRecyLerView; the toggle changes its span count, which is why the click
     * handler returns while adapter is still null.
     */
    private GridLayoutManager mLayoutManager;
    /**
     * branchId and class_id start empty so the request has values even with no stored user; userid
     * stays null in that case.
     */
    private String branchId = "", class_id = "", userid, datee = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The service is fetched here, before onCreateView uses it to issue the request.
        mService = AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Writes to a static view of MainActivity, so this fragment works only while that activity
        // has set it up.
        MainActivity.title.setText("Notice Board");
        // Must run before the request, because getNoticeBoard sends the branchId, userid and
        // class_id read here.
        getuserData();
        getNoticeBoardData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.grid_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView and noDataFound, which is why the response handler checks
        // getView before touching them.
        unbinder.unbind();
        MainActivity.grid_list.setVisibility(View.GONE);
    }

    /**
     * The date argument is not sent; the call carries branch id, user id and class id in that
     * order.
     */
    private void getNoticeBoard(String branchId, String class_id, String date) {
        pDialog = Constants.createProgressDialog(getActivity());
        mService.noticeBoard1(branchId, userid, class_id).enqueue(new Callback<NoticeBoard>() {
            @Override
            public void onResponse(@NonNull Call<NoticeBoard> call, @NonNull Response<NoticeBoard> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    NoticeBoard noticeBoard = response.body();
                    // Status 1 carries the list; an empty list only reveals the label and leaves
                    // adapter null, so the toggle does nothing.
                    if (noticeBoard.isStatus() == 1) {
                        notices = noticeBoard.getNotices();
                        if (notices.isEmpty()) {
                            noDataFound.setVisibility(View.VISIBLE);
                        } else {
                            setUpRecyLerView();
                        }
                    } else if (noticeBoard.isStatus() == 8) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    } else {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), noticeBoard.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // Non-2xx reply, shown with its code, for example "Server error 500".
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<NoticeBoard> call, Throwable throwable) {
                // Network or conversion failure; it touches no bound views, so no getView check is
                // needed.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(context, throwable.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", throwable.toString());
            }
        });
    }

    private void getNoticeBoardData() {
        // Without a connection no request is made and no message is shown; the list simply stays
        // empty.
        if (ConnectionDetector.isConnectingToInternet(getActivity())) {
            getNoticeBoard(branchId, class_id, "");
        }
    }

    private void getuserData() {
        // An empty "user_json" means no stored user, so the id fields keep their defaults.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin result = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean result1 = result.getUser();
            branchId = result1.getBranch_code();
            class_id = result1.getClass_id();
            userid = result1.getId();
            datee = result1.getDate();
        }
        if (!isGrid) {
            // The icon follows isGrid: viewgrid in list mode and viewlist in grid mode, the same
            // pairing the click handler sets.
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewgrid));
        } else {
            MainActivity.grid_list.setImageDrawable(ContextCompat.getDrawable(Objects.requireNonNull(getContext()), R.drawable.viewlist));

        }
        // Toggles between a one-column list and a two-column grid
        MainActivity.grid_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the list is only set up once notices have arrived
                if (adapter == null) {
                    return;
                }
                // Going from list to grid sets isGrid to true, so the ternary gives 2 columns; the
                // else branch gives 1.
                if (!isGrid) {
                    isGrid = true;
                    adapter.setIsGrid(isGrid);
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
     * Setting the same layout manager and adapter again makes the RecyclerView lay out and rebind
     * every item, so the new span count and the adapter's grid flag both apply.
     */
    private void setAsListGridView(Integer columnCount) {
        mLayoutManager.setSpanCount(columnCount);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setUpRecyLerView() {
        // A fresh adapter takes the current isGrid, but the layout manager below always starts
        // with one column.
        adapter = new NoticeBoardAdapter(getActivity(), notices, isGrid);
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        gridSpacingItemDecoration = new GridSpacingItemDecoration(2, 24, false);
        recyclerView.setAdapter(adapter);
    }
}
