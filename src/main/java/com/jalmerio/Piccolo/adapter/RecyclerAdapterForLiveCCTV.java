/*
 * Shows one tile per CCTV entry, with a thumbnail that Glide loads from the uploads location plus
 * the entry's caption path. Tapping a tile opens LiveCCTVDetail and passes the entry's stream
 * address as the "video_url" extra.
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

import com.bumptech.glide.Glide;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.LiveCCTVDetail;
import com.jalmerio.Piccolo.model.DataForLiveCCTV;

import java.util.List;

public class RecyclerAdapterForLiveCCTV extends RecyclerView.Adapter<RecyclerAdapterForLiveCCTV.MyViewHolder> {

    private Context mContext;
    private List<DataForLiveCCTV.UserBean.CctvBean> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);

        }
    }


    public RecyclerAdapterForLiveCCTV(Context mContext, List<DataForLiveCCTV.UserBean.CctvBean> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live_cctv, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike the poll adapter there is no null check.
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so the click listener keeps this row's entry even after the holder is
        // reused.
        final DataForLiveCCTV.UserBean.CctvBean caption = albumList.get(position);
        String url = caption.getCaption_url();

        Glide.with(mContext).load("http://school.example/uploads/" + url).into(holder.thumbnail);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LiveCCTVDetail.class).putExtra("video_url",caption.getCctv_url()));
            }
        });
    }
}
