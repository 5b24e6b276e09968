/*
 * Lists poll questions in a RecyclerView, one row per question showing its text. Tapping a row
 * opens QusetionDeatailActivity with that question's answers, text, id and message packed in a
 * Bundle. Rows keep no selection of their own, and everything the detail screen needs is copied
 * into the intent at click time. A null list is shown as an empty list rather than an error.
 */
package com.jalmerio.Piccolo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.QusetionDeatailActivity;
import com.jalmerio.Piccolo.interfaces.AdapterInterface;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.model.DataPoll;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.util.ArrayList;
import java.util.List;

public class PollAdapter extends RecyclerView.Adapter<PollAdapter.MyViewHolder> {


    private AdapterInterface adapterListener;
    private Context mContext;
    private String id;
    private List<DataPoll.PollBean> albumList;
    private SOService mService;
    private ProgressDialog pDialog;
    private String branch_id;
    private AppCompatButton submit_button;
    private int selectedPosition = -1;
    private List<DataPoll.PollBean.AnswersBean> dataquestionAnser;

    public PollAdapter(Context mContext, List<DataPoll.PollBean> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be created before any poll data has
        // arrived. onBindViewHolder is never asked for a position when the count is zero.
        return albumList != null ? albumList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i) {

        // This local shadows the list field and holds the single question for this row, which the
        // click listener captures.
        final DataPoll.PollBean albumList = this.albumList.get(i);


        holder.questions.setText(albumList.getQuestion());

        // The listener is attached again on each bind, so a recycled row always opens the question
        // it currently shows.
        holder.clcick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is overwritten on every click, so it only ever holds the answers of
                // the last question tapped.
                dataquestionAnser = albumList.getAnswers();
                Intent saveItem = new Intent(mContext, QusetionDeatailActivity.class);
                // The answers are cast to an ArrayList of Parcelable, so getAnswers must return an
                // ArrayList or the cast throws ClassCastException on click. Its elements must also
                // be Parcelable for the bundle to reach the new activity.
                Bundle b = new Bundle();

                //incase of parcelable
                b.putParcelableArrayList("Birds", (ArrayList<? extends Parcelable>) dataquestionAnser);
                // The keys are qustion, id and message, along with Birds for the answers. A reader
                // of this bundle has to use these exact strings.
                b.putString("qustion", albumList.getQuestion());
                b.putString("id", albumList.getQuestion_id());
                b.putString("message", albumList.getmMessage());

                saveItem.putExtras(b);
                mContext.startActivity(saveItem);

            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_poll_item
                        , parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private MyTextViewNormal questions;
        private RadioGroup radioGroup;
        private LinearLayout clcick;

        public MyViewHolder(View view) {
            super(view);

            // The question text view is looked up under the id date in layout_poll_item.
            questions = view.findViewById(R.id.date);
            clcick = view.findViewById(R.id.clcick);

        }

    }


}
