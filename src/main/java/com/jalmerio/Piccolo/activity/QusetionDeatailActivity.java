/*
 * Shows a question's text, then gives a list adapter everything the answer step needs: the
 * answers, the parent's branch and id, the question id, a message and the submit button. The
 * parent is found by parsing the JSON that the log-in screen stored under user_json. The adapter
 * receives these values in a fixed argument order.
 */
package com.jalmerio.Piccolo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.adapter.PollQnserAdapter;
import com.jalmerio.Piccolo.appcontroller.AppController;
import com.jalmerio.Piccolo.model.DataPoll;
import com.jalmerio.Piccolo.model.LoginDataAfterLogin;

import java.util.ArrayList;

/** One poll question: its answers to pick from and the submit button that PollQnserAdapter drives. */
public class QusetionDeatailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle extras = getIntent().getExtras();
        // The answer list arrives as parcelables under the key Birds and is rebuilt through
        // AnswersBean.CREATOR. The extras and this key must be present.
        ArrayList<DataPoll.PollBean.AnswersBean> answers = extras.getParcelableArrayList("Birds");
        ((TextView) findViewById(R.id.title)).setText(extras.getString("qustion"));

        // Assumes a completed log-in. With the empty default, Gson parses the text to null and
        // there is no user to read.
        String json = AppController.getInstance().getPreference().getString("user_json", "");
        LoginDataAfterLogin.UserBean user = AppController.getInstance().getGson().fromJson(json, LoginDataAfterLogin.class).getUser();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Argument order is answers, branch code, button, question id, user id, message. The
        // button is passed as a plain View, and its click is wired in the adapter, not here.
        recyclerView.setAdapter(new PollQnserAdapter(this, answers, user.getBranch_code(),
                findViewById(R.id.btn_sumit), extras.getString("id"), user.getId(), extras.getString("message")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
