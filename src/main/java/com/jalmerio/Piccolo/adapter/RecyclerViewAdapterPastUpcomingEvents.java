/*
 * Binds past and upcoming events into cards with a venue name, a description and a reformatted
 * date, inflated from item_past_upcoming_events. onBindViewHolder splits the year-month-day date
 * string itself to get the day and year. It then calls getMonthForInt, which parses the same
 * string and leaves the English month name in the month field for the bind to read. The read-more
 * view opens EventsDetailsActivity with the event's picture, name, date, venue and description.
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
import com.jalmerio.Piccolo.activity.EventsDetailsActivity;
import com.jalmerio.Piccolo.model.DataPast_upcomingEvents;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecyclerViewAdapterPastUpcomingEvents extends RecyclerView.Adapter<RecyclerViewAdapterPastUpcomingEvents.MyViewHolder> {
    private Context mContext;
    private List<DataPast_upcomingEvents.UserBean> albumList;
    /**
     * Scratch value written by getMonthForInt and read right afterwards by onBindViewHolder, so it
     * only ever holds the month of the last row bound.
     */
    private String month;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private MyTextViewNormal description,date;
        private MyTextView read_more;
        private LinearLayout thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
           read_more = view.findViewById(R.id.read_more);
            description = view.findViewById(R.id.description);
            date = view.findViewById(R.id.date);
        }
    }




    public RecyclerViewAdapterPastUpcomingEvents(Context mContext, List<DataPast_upcomingEvents.UserBean> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    // Stores the month name in the month field and returns it
    String getMonthForInt(String num, String dateFormat) {
        // Parses with the given pattern and reads Calendar.MONTH, which is zero-based, so index 2
        // picks "March" from the table; the names are fixed English whatever the locale. On any
        // parse failure the exception is printed and month stays empty.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Reset before parsing so a failed parse leaves an empty month instead of the previous
        // row's month.
        month = "";
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        try {
            Date date = formatter.parse(num);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            final int monthIndex = cal.get(Calendar.MONTH);
            month = months[monthIndex < 0 ? monthIndex + 12 : monthIndex];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DataPast_upcomingEvents.UserBean eventsPast_upcoming = albumList.get(position);

        String event_date = eventsPast_upcoming.getEvent_date();
        // Splitting on "-" puts the year at index 0, the numeric month at index 1 and the day at
        // index 2; the month text comes from getMonthForInt instead of index 1.
        String[] separated = event_date.split("-");
        String yearOfNotice = separated[0];
        String dayOfNotice = separated[2];
        getMonthForInt(event_date, "yyyy-MM-dd");

        holder.title.setText(eventsPast_upcoming.getVenue_of_event());
        holder.description.setText(eventsPast_upcoming.getEvent_description());



         // Day first, then the month name, then the year, joined with hyphens using exactly the
         // spacing written here.
         holder.date.setText(dayOfNotice +" - "+ month+" -"+ yearOfNotice);

        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw event date is passed, not the display text; the event_name extra carries
                // getVenue_of_event while the venue extra carries getVenue.
                mContext.startActivity(new Intent(mContext, EventsDetailsActivity.class).putExtra("images", eventsPast_upcoming.getEvent_picture()).putExtra("event_name", eventsPast_upcoming.getVenue_of_event()).putExtra("event_date", eventsPast_upcoming.getEvent_date()).putExtra("venue", eventsPast_upcoming.getVenue()).putExtra("event_desc", eventsPast_upcoming.getEvent_description()));

            }
        });

        }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_past_upcoming_events, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

}
