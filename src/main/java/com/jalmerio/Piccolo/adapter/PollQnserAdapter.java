/*
 * Shows one poll's answers as radio buttons, sends the chosen answer when an external submit
 * button is pressed, then fetches the poll results and shows them in a dialog. Tapping a row
 * stores its list position in selectedPosition and its answer value in id, then redraws every row
 * so only that row is checked. The submit button calls set_poll with branch_id, id, pollId and
 * userId. On status 1 it chains openion_poll with the same fields, whose results fill a four-slot
 * dialog. Status 8 from that second call opens the login screen instead.
 */
package com.jalmerio.Piccolo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.interfaces.AdapterInterface;
import com.jalmerio.Piccolo.interfaces.SOService;
import com.jalmerio.Piccolo.login.LoginActivity;
import com.jalmerio.Piccolo.model.DataPoll;
import com.jalmerio.Piccolo.model.LoginData;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;
import com.jalmerio.Piccolo.model.PollOpiniondata;
import com.jalmerio.Piccolo.util.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class PollQnserAdapter extends RecyclerView.Adapter<PollQnserAdapter.MyViewHolder> {

    /**
     * Used to build the progress and alert dialogs, show toasts and start the login activity.
     */
    private Context mContext;
    private List<DataPoll.PollBean> albumList;
    /**
     * Backing list for the rows; when it is null the list shows no rows.
     */
    private ArrayList<DataPoll.PollBean.AnswersBean> dataquestionAnser;
    /**
     * Lives outside the list. Every bind replaces its click listener, and the listener reads the
     * adapter fields when clicked, so which row installed it makes no difference.
     */
    private AppCompatButton submit_button;
    /**
     * Holds whichever answer was bound last; it is overwritten on each bind and not tied to any
     * one row.
     */
    private DataPoll.PollBean.AnswersBean album;
    /**
     * One field serves both requests. Each request replaces it with a new dialog before
     * enqueueing, and that request's callbacks dismiss the current one.
     */
    private ProgressDialog pDialog;
    private SOService mService;
    private AdapterInterface adapterListener;
    /**
     * id stays null until a row is tapped and is then the tapped answer's value. userId is
     * replaced in the constructor when a logged-in user is stored.
     */
    private String id, userId, questionId, branch_id;
    /**
     * -1 means no row is checked; otherwise it is the adapter position of the tapped row.
     */
    private int selectedPosition = -1;
    /**
     * Sent with both requests and compared, ignoring case, against each result's question id in
     * openDialog.
     */
    String pollId;
    private String questionMessage;
    /**
     * Reassigned for each poll entry scanned in openDialog.
     */
    private List<PollOpiniondata.PollBean.AnswersBean> answersBeans;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RadioButton questions;
        private LinearLayout clcick;
        private RadioGroup radioGroup;

        public MyViewHolder(View view) {
            super(view);
            questions = view.findViewById(R.id.date);
            questions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redrawing every row lets onBindViewHolder uncheck the previously selected
                    // button, since each bind checks only the row equal to selectedPosition.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    // The tag was set to the answer value in onBindViewHolder, so id ends up
                    // holding that value, not the displayed text.
                    id = questions.getTag().toString();

                }
            });

        }
    }

    /**
     * The userId argument is kept only when no user_json preference is stored. Otherwise the JSON
     * is parsed with Gson into LoginDataAfterLogin, and its user id takes its place.
     */
    public PollQnserAdapter(Context mContext, ArrayList<DataPoll.PollBean.AnswersBean> dataquestionAnser,
                            String branch_id, AppCompatButton submit_button, String pollId, String userId, String questionMessage) {
        this.mContext = mContext;
        this.dataquestionAnser = dataquestionAnser;
        this.branch_id = branch_id;
        this.submit_button = submit_button;
        this.pollId = pollId;
        this.userId = userId;
        this.questionMessage = questionMessage;
        mService = AppController.getInstance().getRetrofitServices();
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterLogin loginData = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class);

            this.userId = loginData.getUser().getId();
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_answer_layout, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return dataquestionAnser != null ? dataquestionAnser.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        album = dataquestionAnser.get(position);
        if (!album.getAnswer().equalsIgnoreCase("1") || !album.getAnswer().equalsIgnoreCase("2") || !album.getAnswer().equalsIgnoreCase("3") || !album.getAnswer().equalsIgnoreCase("4")) {
            // The button shows the answer's id while its tag carries the answer value. setChecked
            // runs on every bind because recycled holders keep their old checked state.
            holder.questions.setText(album.getId());
            holder.questions.setTag(album.getAnswer());
            holder.questions.setChecked(position == selectedPosition);


        }

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPoll(branch_id, id, pollId, userId);
            }
        });

    }


    /**
     * Takes its arguments from the listener's current fields, so a submit before any tap sends a
     * null id. On status 1 it toasts the server message and moves on to fetching results. On
     * status 0 it toasts only, and other status values show nothing.
     */
    private void submitPoll(String branch_id, String id, String pollId, String userId) {

        pDialog = Constants.createProgressDialog(mContext);
        // Each submit enqueues a new call; the progress dialog is the only feedback while it runs.
        retrofit2.Call<LoginData> setPollCall = mService.set_poll(branch_id, id, pollId, userId);
        setPollCall.enqueue(new Callback<LoginData>() {
            @Override
            public void onResponse(retrofit2.Call<LoginData> call, Response<LoginData> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    LoginData loginData = response.body();
                    if (loginData.getStatus() == 1) {

                        Toast.makeText(mContext, loginData.getMessage(), Toast.LENGTH_SHORT).show();
                        openopinionPollDialog();

                    } else if (loginData.getStatus() == 0) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(mContext, loginData.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // A non-2xx reply shows its HTTP code, for example "Server error 500".
                    int statusCode = response.code();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(mContext, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<LoginData> call, Throwable t) {
                // Retrofit reports network and conversion errors here; the throwable text is both
                // toasted and logged.
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Reads branch_id, id, pollId and userId from the fields rather than parameters, so it queries
     * with the same values the submit just sent. Status 1 passes the poll list to openDialog,
     * status 8 opens LoginActivity, and any other status toasts the server message.
     */
    private void openopinionPollDialog() {
        pDialog = Constants.createProgressDialog(mContext);
        retrofit2.Call<PollOpiniondata> opinionPollCall = mService.openion_poll(branch_id, id, pollId, userId);
        opinionPollCall.enqueue(new Callback<PollOpiniondata>() {
            @Override
            public void onResponse(retrofit2.Call<PollOpiniondata> call, Response<PollOpiniondata> response) {
                if (response.isSuccessful()) {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    PollOpiniondata openOpiniondata = response.body();
                    if (openOpiniondata.isStatus() == 1) {

                        List<PollOpiniondata.PollBean> pollList = openOpiniondata.getPoll();
                        openDialog(pollList);


                    } else if (openOpiniondata.isStatus() == 8) {


                        mContext.startActivity(new Intent(mContext, LoginActivity.class));


                    } else {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(mContext, openOpiniondata.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    int statusCode = response.code();
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                    Toast.makeText(mContext, "Server error " + statusCode, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(retrofit2.Call<PollOpiniondata> call, Throwable t) {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                Toast.makeText(mContext, t.toString(), Toast.LENGTH_SHORT).show();
                Log.e("Service Fail reason", t.toString());

            }
        });
    }

    /**
     * Inflates the result layout, which has four answer/result text pairs. It scans every returned
     * poll, and for each poll whose question id matches pollId it writes the answers into the
     * slots in order. For example, two answers fill color1/percent1 and color2/percent2, while
     * slots 3 and 4 keep the text from the layout. If several polls match, later ones overwrite
     * the earlier slots.
     */
    private void openDialog(List<PollOpiniondata.PollBean> pollList) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        final AlertDialog alertDialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogLayout = inflater.inflate(R.layout.layout_dialog_poll_openion, null);
        final TextView color1 = dialogLayout.findViewById(R.id.color1);
        final TextView color2 = dialogLayout.findViewById(R.id.color2);
        final TextView color3 = dialogLayout.findViewById(R.id.color3);
        final TextView color4 = dialogLayout.findViewById(R.id.color4);
        final TextView percent1 = dialogLayout.findViewById(R.id.percent1);
        final TextView percent2 = dialogLayout.findViewById(R.id.percent2);
        final TextView percent3 = dialogLayout.findViewById(R.id.percent3);
        final TextView percent4 = dialogLayout.findViewById(R.id.percent4);

        for (int i = 0; pollList.size() > i; i++) {


            answersBeans = pollList.get(i).getAnswers();
            questionId= pollList.get(i).getQuestion_id();


            if (pollId.equalsIgnoreCase(questionId)) {

                // only the first four answers have a slot in the dialog
                for (int j = 0; answersBeans.size() > j; j++) {

                    if (j == 0) {

                        color1.setText(answersBeans.get(j).getAnswer());
                        percent1.setText(answersBeans.get(j).getResult());
                    } else if (j == 1) {
                        color2.setText(answersBeans.get(j).getAnswer());
                        percent2.setText(answersBeans.get(j).getResult());
                    } else if (j == 2) {

                        color3.setText(answersBeans.get(j).getAnswer());
                        percent3.setText(answersBeans.get(j).getResult());
                    } else if (j == 3) {

                        color4.setText(answersBeans.get(j).getAnswer());
                        percent4.setText(answersBeans.get(j).getResult());
                    }
                }
            }

        }

        // The view is attached to the already-created dialog, so the builder's own content is
        // never used.
        alertDialog.setView(dialogLayout);

        alertDialog.show();


    }

}
