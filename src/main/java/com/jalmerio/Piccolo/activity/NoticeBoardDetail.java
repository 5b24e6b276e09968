/*
 * Reads all its content once, in onCreate, from the launching intent; nothing is fetched or saved.
 * Up behaves like Back.
 */
package com.jalmerio.Piccolo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalmerio.Piccolo.R;

/** One notice or notification: its name, date and text from the event_name, event_date and event_desc extras. */
public class NoticeBoardDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board_detail);
        // Needs a theme that supplies an action bar, since getSupportActionBar is used directly. A
        // missing extra gives null, which leaves that text view empty.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("event_name"));
        ((TextView) findViewById(R.id.date)).setText(getIntent().getStringExtra("event_date"));
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra("event_desc"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow arrives as android.R.id.home. It is consumed here as Back, and
        // every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
