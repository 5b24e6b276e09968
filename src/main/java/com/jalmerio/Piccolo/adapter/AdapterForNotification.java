/*
 * Shows notifications in a RecyclerView, with each row giving a title, the body text and a date.
 * Each row also has a read-more view that opens NoticeBoardDetail for that notification. Holders
 * find their views once when created. Each bind fills the texts and attaches a new click listener,
 * so a recycled row always opens the entry it currently shows. The detail screen gets the same
 * three strings it displays, passed as intent extras.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.NoticeBoardDetail;
import com.jalmerio.Piccolo.model.NotificationData;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.util.List;

public class AdapterForNotification extends RecyclerView.Adapter<AdapterForNotification.MyViewHolder> {

    private Context mContext;
    private List<NotificationData.UserBean> albumList;


    public AdapterForNotification(Context mContext, List<NotificationData.UserBean> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;


    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        // Declared final so the anonymous click listener below can capture this entry. It shadows
        // the list field of the same name.
        final NotificationData.UserBean albumList = this.albumList.get(i);

        holder.title.setText(albumList.getTitle());
        holder.description.setText(albumList.getNotification());
        holder.date.setText(albumList.getNotification_date());

        // Every bind replaces the earlier listener on this view, so a row that is reused for
        // another position does not keep pointing at its old entry.
        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body, title and date travel under the keys event_desc, event_name and
                // event_date. Anything that reads this intent has to use exactly these strings.
                // The values are the same getters shown in the row, so the detail screen matches
                // what was tapped.
                mContext.startActivity(new Intent(mContext, NoticeBoardDetail.class).putExtra("event_desc", albumList.getNotification()).putExtra("event_name", albumList.getTitle()).putExtra("event_date", albumList.getNotification_date()));

            }
        });


    }

    @Override
    public AdapterForNotification.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notice_board, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MyTextView title, read_more;
        private MyTextViewNormal description, date;
        private LinearLayout thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            date = view.findViewById(R.id.date);
            read_more = view.findViewById(R.id.read_more);


        }

    }
}
