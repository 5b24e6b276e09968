/*
 * Shows one event's details. onCreate binds the image and four text views and turns on the
 * toolbar's up arrow. getIntentData then copies the picture name, event name, venue, date and
 * description from the launching intent's string extras into those views. Glide loads the picture
 * from a fixed upload folder with the picture name appended. The up arrow is handled as a back
 * press.
 */
package com.jalmerio.Piccolo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

public class EventsDetailsActivity extends AppCompatActivity {


    @BindView(R.id.event_image)
    ImageView eventImage;
    @BindView(R.id.event_bname)
    MyTextViewNormal eventBname;
    @BindView(R.id.event_venue)
    MyTextViewNormal eventVenue;
    @BindView(R.id.event_date)
    MyTextViewNormal eventDate;
    @BindView(R.id.event_description)
    MyTextViewNormal eventDescription;
    private String event_date;
    private String event_desc;
    private String event_name;
    private String venue_name;
    private String event_picture;

    /**
     * Writes to the bound views, so it has to run after ButterKnife.bind in onCreate. A missing
     * intent or a missing extra leaves that field null.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {

            event_picture = intent.getStringExtra("images");
            event_name = intent.getStringExtra("event_name");
            venue_name = intent.getStringExtra("venue");
            event_date = intent.getStringExtra("event_date");
            event_desc = intent.getStringExtra("event_desc");

        }

        Glide.with(this).load("http://school.example/uploads/" + event_picture).into(eventImage);
        eventBname.setText(event_name);
        eventVenue.setText(venue_name);
        eventDate.setText(event_date);

        eventDescription.setText(event_desc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_details);

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getIntentData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate reports android.R.id.home; it is treated as a back
        // press and consumed by returning true.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
