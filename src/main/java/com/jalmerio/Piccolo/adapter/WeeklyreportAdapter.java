/*
 * Lists weekly reports with a title and a date, in either a grid or a list row layout. The shown
 * date is the part of the report timestamp before the first space. Each row's download icon opens
 * OpenPdfDetail with the report value and title as the pdfurl and title extras.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.OpenPdfDetail;
import com.jalmerio.Piccolo.model.DataWeeklyReport;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.util.List;

public class WeeklyreportAdapter extends RecyclerView.Adapter<WeeklyreportAdapter.MyViewHolder> {
    private Context mContext;
    private List<DataWeeklyReport.UserBean> albumList;
    /**
     * Chooses layout_weekly_grid_item or layout_weekly_report in onCreateViewHolder; setIsGrid
     * only changes holders created after the call.
     */
    private boolean isGrid = false;
    private String month;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private ImageView download;
        private MyTextViewNormal date;
        private LinearLayout thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            download = view.findViewById(R.id.download);
            date = view.findViewById(R.id.date);
        }
    }

    /**
     * The Boolean argument is unboxed into the primitive isGrid field.
     */
    public WeeklyreportAdapter(Context mContext, List<DataWeeklyReport.UserBean> albumList, Boolean isGrid) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.isGrid = isGrid;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DataWeeklyReport.UserBean albumlist = albumList.get(position);
        String dateofevent = albumlist.getReport_date();

        // Report date is "date time"; only the date part is shown
        String[] separated = dateofevent.split(" ");
        // Index 0 is the text before the first space and index 1 the text between the first and
        // second spaces; any further parts are dropped.
        String date = separated[0];

        String time = separated[1];
        holder.title.setText(albumlist.getTitle());
        holder.date.setText(date);

        // Replaced on each bind, so a recycled row's icon always opens the report it currently
        // shows.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report value goes through unchanged as pdfurl, next to the title, for the
                // PDF screen to load and label.
                mContext.startActivity(new Intent(mContext,
                        OpenPdfDetail.class).putExtra("pdfurl", albumlist.getReport()).putExtra("title", albumlist.getTitle()));
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(isGrid ? R.layout.layout_weekly_grid_item : R.layout.layout_weekly_report, parent, false);

        return new MyViewHolder(view);
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }
}
