/*
 * Shows a month's food menu for the logged-in user: it reads branch code, user id and a date from
 * the saved login JSON, requests the menu for that date, and fills a one-column list plus a footer
 * notice. onCreateView calls getUserData before getFoodMenuData because the request reads
 * branchId, userid and todate, which getUserData fills. Tapping the date row opens a date picker;
 * the chosen date overwrites todate, updates the month-and-year header and sends a new request.
 * The response callback stores the lists in fields that setUpRecyLerView then hands to a new
 * adapter.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapterForFoodMenu;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataForFoodMenu;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.ConnectionDetector;
import com.jalmerio.Piccolo.util.Constants;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodMenuFragment extends BaseAppFragments {

    private SOService mService;
    private ProgressDialog pDialog;
    private Context context;

    /**
     * branchId starts empty and userid null; they keep these values, and are sent as-is, if no
     * saved login JSON is found.
     */
    private String userid, branchId = "";
    /**
     * Starts as a single space, then takes the saved login date, then each picked date in
     * "year-month-day" form without zero padding.
     */
    private String todate = " ";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * Menu rows from the latest successful response; setUpRecyLerView passes this list to the
     * adapter, and openTodate empties it before a new request.
     */
    private List<DataForFoodMenu.UserBean> menuItems;

    private List<DataForFoodMenu.FoodNoticeBean> foodNoticeBeans;

    // creating variables for DatePickerDialog
    private int mYear, mMonth, mDay, mHour, mMinute;
    private String month;

    @BindView(R.id.noDataFound)
    MyTextView noDataFound;

    @BindView(R.id.edt)
    LinearLayout edt;

    @BindView(R.id.date)
    MyTextViewNormal date;

    @BindView(R.id.notw)
    MyTextViewNormal notw;



    /**
     * Requests only when a connection is detected; when offline just a toast appears and the
     * screen is left unchanged.
     */
    private void getFoodMenuData() {

        if (ConnectionDetector.isConnectingToInternet(getActivity())) {

            getFoodMenu(branchId, todate);

        } else {

            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Header text is the full month name in the default locale, two spaces, then the four-digit
     * year, both read from the current time.
     */
    private void getCurrentdate() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        String month_name = month_date.format(calendar.getTime());
        String years = String.valueOf(calendar.get(Calendar.YEAR));

        date.setText(month_name + "  " + years);
    }

    /**
     * A new progress dialog is created per call; the request sends branch id, user id and date,
     * and Retrofit delivers the callback on the main thread, so views can be touched directly.
     */
    private void getFoodMenu(String id, String date) {

        pDialog = Constants.createProgressDialog(getActivity());

        mService.foodmenu(id, userid, date).enqueue(new Callback<DataForFoodMenu>() {
            @Override
            public void onResponse(@NonNull Call<DataForFoodMenu> call, @NonNull Response<DataForFoodMenu> response) {

                if (response.isSuccessful()) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // the screen may have been left while the request ran
                    if (getView() == null) {
                        return;
                    }
                    DataForFoodMenu dataForFoodMenu = response.body();

                    // Status 1 means data, 8 opens the login screen, and any other value shows the
                    // server's message.
                    if (dataForFoodMenu.isStatus() == 1) {

                        menuItems = dataForFoodMenu.getUser();
                        foodNoticeBeans = dataForFoodMenu.getFood_notice();


                        // An empty menu shows the no-data label and hides the footer notice.
                        if (menuItems.isEmpty()) {

                            noDataFound.setVisibility(View.VISIBLE);
                            notw.setVisibility(View.GONE);

                        } else {

                            // Each notice overwrites the previous text, so only the last notice in
                            // the list remains shown, rendered as HTML.
                            for (int i = 0; foodNoticeBeans.size() > i; i++) {

                                String html = foodNoticeBeans.get(i).getFooter_notice();
                                notw.setText(Html.fromHtml(html));


                            }

                            notw.setVisibility(View.VISIBLE);
                            noDataFound.setVisibility(View.GONE);
                            // A fresh adapter is built on every successful response.
                            setUpRecyLerView();
                        }

                    } else if (dataForFoodMenu.isStatus() == 8) {

                        startActivity(new Intent(getContext(), LoginActivity.class));

                    } else {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        Toast.makeText(getActivity(), dataForFoodMenu.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    Toast.makeText(context, "Server error " + response.code(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<DataForFoodMenu> call, @NonNull Throwable t) {

                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                // Uses the context saved in onAttach rather than getActivity.
                Toast.makeText(context, t.toString(), Toast.LENGTH_SHORT).show();

                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    private void getUserData() {

        // The stored user JSON is parsed only when the preference is not empty; otherwise the
        // field defaults stay.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String resultJSon = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin objMain = AppController.getInstance().getGson().fromJson(resultJSon, LoginDataAfterLogin.class);
            LoginDataAfterLogin.UserBean user = objMain.getUser();
            branchId = user.getBranch_code();
            todate = user.getDate();
            userid = user.getId();
        }
    }

    /**
     * The picker opens on today's date.
     */
    private void openTodate() {
        // Get Current Date

        final Calendar cals = Calendar.getInstance();
        mYear = cals.get(Calendar.YEAR);
        mMonth = cals.get(Calendar.MONTH);
        mDay = cals.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int cyear,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so 1 is added: picking the third month, day
                        // 5, yields a string ending "-3-5".
                        todate = cyear + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                        // getMonthName is called for its side effect of setting the month field,
                        // which the header text below reads.
                        getMonthName(todate, "yyyy-MM-dd");

                        // Splitting on "-" gives year, month and day; only the year is used for
                        // the header.
                        String[] arr = todate.split("-");
                        String years = arr[0];

                        date.setText(month + " " + years);
                        // Empties the list the current adapter holds, so the old rows are dropped
                        // before the new request fills the field again.
                        if (menuItems != null) {
                            menuItems.clear();
                            if (recyclerView.getAdapter() != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                        notw.setVisibility(View.GONE);
                        getFoodMenuData();

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The service is fetched here so it exists before onCreateView sends the first request.
        mService = AppController.getInstance().getRetrofitServices();
    }


    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.app_bar_main_food_menu, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Writes the screen title into a static view held by MainActivity.
        MainActivity.title.setText("Food Menu");

        getUserData();
        getFoodMenuData();
        getCurrentdate();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the fragment stops holding the destroyed views.
        unbinder.unbind();
    }

    /**
     * ButterKnife routes clicks on the edt row here; only that id is handled.
     */
    @OnClick(R.id.edt)
    public void submitClick(View view) {

        switch (view.getId()) {

            case R.id.edt:

                openTodate();

                break;
        }
    }

    private void setUpRecyLerView() {

        RecyclerViewAdapterForFoodMenu adapterForFoodMenu = new RecyclerViewAdapterForFoodMenu(getActivity(), menuItems);

        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapterForFoodMenu);
    }

    /**
     * Parses myDate with the given pattern and returns its English month name, also storing it in
     * the month field; on a parse failure the stack trace is printed and month stays "".
     */
    String getMonthName(String myDate, String myDateFormat) {

        String months[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

        month = "";

        SimpleDateFormat dfCurrFormat = new SimpleDateFormat(myDateFormat);

        try {
            Date date = dfCurrFormat.parse(myDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int monthNumber = cal.get(Calendar.MONTH);
            // Calendar.MONTH runs from 0 to 11 and indexes the array directly, so month number 2
            // gives "March".
            month = months[(monthNumber < 0) ? monthNumber + 12 : monthNumber];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }
}
