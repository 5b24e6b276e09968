/*
 * Builds the dashboard screen: a fixed three-column grid of fifteen menu tiles, each with a string
 * id, a label and a drawable. The tiles are created locally, not fetched. setRecyclerView creates
 * the list, gives it to a new adapter, attaches the grid and only then fills the list through
 * PreparedAlbum. The adapter is therefore holding the same list instance that gets populated
 * afterwards.
 */
package com.jalmerio.Piccolo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.MainActivity;
import com.jalmerio.Piccolo.adapter.RecyclerViewAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.model.DashBoradData;
import com.jalmerio.Piccolo.util.BaseAppFragments;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseAppFragments {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * The same instance is passed to the adapter in setRecyclerView and then filled by
     * PreparedAlbum.
     */
    private List<DashBoradData> dashBoraddata;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppController.getInstance().getRetrofitServices();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.app_bar_main, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Sets the shared MainActivity title view, as the other fragments do for their own
        // screens.
        MainActivity.title.setText("Dashboard");
        setRecyclerView();
        return rootView;
    }

    private void setRecyclerView() {

        dashBoraddata = new ArrayList<>();
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(getActivity(), dashBoraddata);
        // Three columns: the fifteen tiles fill five rows of three.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter, and no notify call follows the additions.
        PreparedAlbum();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Appends fifteen tiles in display order. Their ids run from "0" to "14", so each id matches
     * its list position; Dashboard is at 0 and Log Out is at 14.
     */
    private void PreparedAlbum() {

        // The arguments are the id string, the tile label and the icon drawable resource.
        DashBoradData item = new DashBoradData("0", "Dashboard", R.drawable.ic_dashboard_white);
        dashBoraddata.add(item);

        item = new DashBoradData("1", "My Profile", R.drawable.ic_account_box_white);
        dashBoraddata.add(item);

        item = new DashBoradData("2", "Live CCTV", R.drawable.ic_live_tv_white);
        dashBoraddata.add(item);

        item = new DashBoradData("3", "Food Menu", R.drawable.ic_restaurant_menu_white);
        dashBoraddata.add(item);

        item = new DashBoradData("4", "Holiday Calender", R.drawable.ic_assignment_white);
        dashBoraddata.add(item);

        item = new DashBoradData("5", "Events", R.drawable.ic_event_white);
        dashBoraddata.add(item);

        item = new DashBoradData("6", "Notifications", R.drawable.ic_notifications_white);
        dashBoraddata.add(item);

        item = new DashBoradData("7", "Weekly Reports", R.drawable.ic_date_range_white);
        dashBoraddata.add(item);

        item = new DashBoradData("8", "Curriculum", R.drawable.ic_business_white);
        dashBoraddata.add(item);

        item = new DashBoradData("9", "Notice Board", R.drawable.ic_developer_board_white);
        dashBoraddata.add(item);

        item = new DashBoradData("10", "Poll", R.drawable.ic_texture_white);
        dashBoraddata.add(item);

        item = new DashBoradData("11", "Videos", R.drawable.ic_movie_play_button);
        dashBoraddata.add(item);

        item = new DashBoradData("12", "Rhymes", R.drawable.ic_audiotrack_white);
        dashBoraddata.add(item);

        item = new DashBoradData("13", "Contact Us", R.drawable.ic_contacts_white);
        dashBoraddata.add(item);

        item = new DashBoradData("14", "Log Out", R.drawable.ic_power_settings_new_white);
        dashBoraddata.add(item);
    }
}
