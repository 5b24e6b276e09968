/*
 * Binds a list of holiday-break entries into a RecyclerView, one row per entry, with its vacation
 * text as the title and its description below it. onCreateViewHolder inflates item_holiday_break,
 * and the holder looks up the two text views once. onBindViewHolder then fills those views from
 * the entry at the given position. The adapter keeps the caller's list itself, so the row count
 * follows whatever that list holds.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.model.DataForHolidayCalender;
import com.jalmerio.Piccolo.util.MyTextView;

import java.util.List;

public class AdapterForHolidayBreak extends RecyclerView.Adapter<AdapterForHolidayBreak.MyViewHolder> {
    private static String day;
    private String month;
    private List<DataForHolidayCalender.HolidayBreakBean> albumList;


    /**
     * The context argument is not kept, only the list. The list must be non-null, because
     * getItemCount calls size() on it.
     */
    public AdapterForHolidayBreak(Context mContext, List<DataForHolidayCalender.HolidayBreakBean> albumList) {
        this.albumList = albumList;


    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        // This local shadows the list field, so below it albumList means the single entry at
        // position i, not the whole list.
        final DataForHolidayCalender.HolidayBreakBean albumList = this.albumList.get(i);

        holder.title.setText(albumList.getVacation());
        holder.date_name.setText(albumList.getDescription());

    }

    @Override
    public AdapterForHolidayBreak.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_holiday_break, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MyTextView title;
        private MyTextView date_name;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            date_name = view.findViewById(R.id.date_name);

        }

    }
}
