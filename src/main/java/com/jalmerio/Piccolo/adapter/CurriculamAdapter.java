/*
 * Lists curriculum documents in a RecyclerView, with each row showing a title, a date and a
 * download icon. The icon opens OpenPdfDetail with the document's download address and title.
 * isGrid picks the grid-cell layout or the list-row layout when views are created, and setIsGrid
 * changes that flag. Binding only fills text and attaches the click listener, so it works the same
 * on either layout, as long as both layouts contain title, date and download views.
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
import com.jalmerio.Piccolo.model.DataCurriculam;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.util.List;

public class CurriculamAdapter extends RecyclerView.Adapter<CurriculamAdapter.MyViewHolder> {
    private String month;
    private Context mContext;
    private List<DataCurriculam.CurriculumsBean> albumList;
    private boolean isGrid = false;


    /**
     * isgrid sets the first layout choice. The flag is read only in onCreateViewHolder, never
     * while binding.
     */
    public CurriculamAdapter(Context mContext, List<DataCurriculam.CurriculumsBean> albumList,
                             boolean isgrid) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.isGrid = isgrid;

    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        final DataCurriculam.CurriculumsBean albumList = this.albumList.get(i);

        // The date string is shown as the bean returns it, with no parsing or formatting.
        String Date = albumList.getDate();

        holder.title.setText(albumList.getTitle());
        holder.date.setText(Date);
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras are keyed pdfurl and title. The listener captures this row's bean, so
                // the tapped row always opens its own document.
                mContext.startActivity(new Intent(mContext, OpenPdfDetail.class).putExtra("pdfurl", albumList.getDownload())
                .putExtra("title",albumList.getTitle()));

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must define the title, download and date ids. If either layout lacks one,
        // the holder field is null and onBindViewHolder throws.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(isGrid ? R.layout.layout_weekly_grid_item : R.layout.layout_weekly_report
                        , parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MyTextView title;
        private MyTextViewNormal date;
        private ImageView download;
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
     * Every row has the same view type, so holders already pooled with the old layout can still be
     * reused after this flag changes. Only holders created afterwards get the new layout.
     */
    public void setIsGrid(boolean isnow) {
        isGrid = isnow;
    }
}
