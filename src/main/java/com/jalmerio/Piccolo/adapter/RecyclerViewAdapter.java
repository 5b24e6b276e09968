/*
 * Shows dashboard tiles, each with a name and a thumbnail loaded by Glide. Tapping a tile compares
 * its name, ignoring case, against a fixed set of labels. A matching label puts a new fragment
 * into layout_container and adds the swap to the back stack. "log Out" clears all stored
 * preferences and returns to the login screen when a user is stored. The context must be an
 * AppCompatActivity, since the click handler casts it to both FragmentActivity and
 * AppCompatActivity.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.fragment.ContactUsFragment;
import com.jalmerio.Piccolo.fragment.EventsFragment;
import com.jalmerio.Piccolo.fragment.FoodMenuFragment;
import com.jalmerio.Piccolo.fragment.FragmentLiveCCTV;
import com.jalmerio.Piccolo.fragment.HolidayCalenderFragment;
import com.jalmerio.Piccolo.fragment.MyProfileFragment;
import com.jalmerio.Piccolo.fragment.NoticeBoardTwoFragment;
import com.jalmerio.Piccolo.fragment.NotificationFragment;
import com.jalmerio.Piccolo.fragment.PollFragment;
import com.jalmerio.Piccolo.fragment.RhymesFragment;
import com.jalmerio.Piccolo.fragment.TimeTableFragment;
import com.jalmerio.Piccolo.fragment.VirtualTourFragment;
import com.jalmerio.Piccolo.fragment.WeeklyReportFragment;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DashBoradData;
import com.jalmerio.Piccolo.util.BaseAppFragments;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Must be non-null; getItemCount reads its size directly.
     */
    private List<DashBoradData> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private ImageView thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            thumbnail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);


        }
    }


    public RecyclerViewAdapter(Context mContext, List<DashBoradData> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ite_recharge, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener keeps this tile's data after the holder is recycled.
        final DashBoradData album = albumList.get(position);
        holder.title.setText(album.getName());
        Glide.with(mContext).load(album.getThumbnail()).into(holder.thumbnail);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null only on the else path, which returns before the fragment transaction,
                // so the replace call always gets a fragment.
                BaseAppFragments baseAppFragments = null;
                // Matching is exact apart from case, so "notice board" also matches, but a name
                // with extra spaces falls through to the else branch.
                if (album.getName().equalsIgnoreCase("My Profile")) {
                    baseAppFragments = new MyProfileFragment();

                } else if (album.getName().equalsIgnoreCase("Live CCTV")) {

                    baseAppFragments = new FragmentLiveCCTV();

                } else if (album.getName().equalsIgnoreCase("Food Menu")) {

                    baseAppFragments = new FoodMenuFragment();

                } else if (album.getName().equalsIgnoreCase("Holiday Calender")) {

                    baseAppFragments = new HolidayCalenderFragment();

                } else if (album.getName().equalsIgnoreCase("Events")) {

                    baseAppFragments = new EventsFragment();

                } else if (album.getName().equalsIgnoreCase("Notifications")) {

                    baseAppFragments = new NotificationFragment();

                } else if (album.getName().equalsIgnoreCase("Weekly Reports")) {

                    baseAppFragments = new WeeklyReportFragment();

                } else if (album.getName().equalsIgnoreCase("Contact Us")) {

                    baseAppFragments = new ContactUsFragment();

                } else if(album.getName().equalsIgnoreCase("Curriculum")) {

                        baseAppFragments = new TimeTableFragment();

                    } else if(album.getName().equalsIgnoreCase("Notice Board")) {

                        baseAppFragments = new NoticeBoardTwoFragment();

                    } else if(album.getName().equalsIgnoreCase("Poll")) {

                        baseAppFragments = new PollFragment();

                    } else if(album.getName().equalsIgnoreCase("Videos")) {

                        baseAppFragments = new VirtualTourFragment();

                    } else if(album.getName().equalsIgnoreCase("Rhymes")) {

                        baseAppFragments = new RhymesFragment();

                    }
                    else {
                        // log out, or an unknown entry: no fragment to show
                        if (album.getName().equalsIgnoreCase("log Out")
                                && !AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                            // commit writes synchronously, so user_json is already gone when
                            // LoginActivity starts; finishing this activity keeps the dashboard
                            // out of the back stack.
                            AppController.getInstance().getPreferenceEditor().clear().commit();
                            mContext.startActivity(new Intent(mContext,LoginActivity.class));
                            ((AppCompatActivity) mContext).finish();
                        }
                        // Returning here covers both a logout and a name that matches no label;
                        // when no user is stored, "log Out" does nothing.
                        return;
                    }



                ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, baseAppFragments).addToBackStack(null).commit();


            }
        });
    }
}
