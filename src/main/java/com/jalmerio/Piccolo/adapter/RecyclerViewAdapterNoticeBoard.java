/*
 * Binds a list of notice board items into cards showing each notice's name, description and date,
 * inflated from item_notice_board. Each card's read-more view opens NoticeBoardDetail for that
 * notice and passes its three text fields as intent extras.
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
import com.jalmerio.Piccolo.model.DataNoticeBoard;
import com.jalmerio.Piccolo.util.MyTextView;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.util.List;

public class RecyclerViewAdapterNoticeBoard extends RecyclerView.Adapter<RecyclerViewAdapterNoticeBoard.MyViewHolder> {
    /**
     * Kept only to start the detail activity from each row's click handler.
     */
    private Context mContext;
    private List<DataNoticeBoard.UserBean> albumList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title;
        private MyTextViewNormal description;
        private MyTextViewNormal date;
        private MyTextView read_more;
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


    public RecyclerViewAdapterNoticeBoard(Context mContext, List<DataNoticeBoard.UserBean> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DataNoticeBoard.UserBean userBean = albumList.get(position);
        holder.title.setText(userBean.getNotice_name());
        holder.description.setText(userBean.getNotice_description());

        holder.date.setText(userBean.getNotice_date());

        // A new listener is set on every bind and replaces the one from the item this recycled
        // holder showed before, so a click always opens the notice the row currently displays.
        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, date and description travel under the keys event_name, event_date and
                // event_desc, and a receiver must use these same key strings to read them back.
                mContext.startActivity(new Intent(mContext, NoticeBoardDetail.class).putExtra("event_name", userBean.getNotice_name()).putExtra("event_date", userBean.getNotice_date()).putExtra("event_desc", userBean.getNotice_description()));

            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_notice_board, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor, which is held by reference, so
        // changes to that list show up only after the adapter is notified.
        return albumList.size();
    }

}
