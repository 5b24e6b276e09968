/*
 * Plays a camera stream whose url comes in the intent, on a SurfaceView as wide as the screen and
 * half as tall. getIntentData wires the three buttons, builds the address from the url plus a
 * Base64 basic-auth parameter, and registers this activity as the surface callback. The player
 * gets its data source only once surfaceCreated fires, and it starts itself when asynchronous
 * preparation ends. isPaused and isStopped decide what the play button does. Losing the surface
 * releases the player and swaps in a new one.
 */
package com.jalmerio.Piccolo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmerio.Piccolo.R;

import java.io.IOException;

public class LiveCCTVDetail extends AppCompatActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surfView)
    SurfaceView surfView;
    @BindView(R.id.videoLayout)
    FrameLayout videoLayout;
    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.button3)
    Button button3;
    private Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder vidHolder;

    boolean isReady = false;

    public static final String USERNAME = "YOUR_USERNAME";
    public static final String PASSWORD = "YOUR_PASSWORD";
    /**
     * Static, so all instances share it. getIntentData sets it before the surface exists, and
     * surfaceCreated reads it.
     */
    public static String videoAddress = "";
    boolean isPaused;
    boolean isStopped;
    private String video_url;
    private Handler handler;

    /**
     * Builds a query parameter from the Base64 form of "usr:pwd". URL_SAFE writes - and _ in place
     * of + and /, and NO_WRAP leaves out line breaks. For usr "a" and pwd "b" the result is
     * "&authbasic=YTpi".
     */
    private String getBasicAuthValue(String usr, String pwd) {
        String credentials = usr + ":" + pwd;
        return "&authbasic=" + Base64.encodeToString(credentials.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private void getIntentData() {
        Intent intent = getIntent();

        if (intent != null) {
            video_url = intent.getStringExtra("video_url");
        }

        button1.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
        button2.setBackgroundDrawable(getResources().getDrawable(R.drawable.stop));
        button3.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancel_button));

        // The auth value begins with '&', so the url is expected to carry a query string already.
        videoAddress = video_url + getBasicAuthValue(USERNAME, PASSWORD);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // Full width by half the height: a 1080 by 1920 screen gives a 1080 by 960 surface.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height / 2);
        surfView.setLayoutParams(params);

        vidHolder = surfView.getHolder();
        // Playback setup waits for surfaceCreated on this callback.
        vidHolder.addCallback(this);
        vidHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mediaPlayer = new MediaPlayer();

        isPaused = false;

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // a stopped player has to be prepared again; its prepared listener starts it
                if (isStopped) {
                    isStopped = false;
                    mediaPlayer.prepareAsync();
                } else {
                    mediaPlayer.start();
                }
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Runs the activity's onPause, which pauses only a player that is playing and not
                // yet marked paused.
                onPause();
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mediaPlayer.stop();
                isStopped = true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_cctvdetail);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;


        // Comes after binding, since getIntentData uses the buttons and surfView.
        getIntentData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The isPlaying check keeps pause away from a player that is idle, preparing or stopped.
        // isPaused stops a second pause.
        if (mediaPlayer.isPlaying() && !isPaused) {
            mediaPlayer.pause();
            isPaused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player is current, which after a surface loss is the unprepared
        // replacement.
        mediaPlayer.release();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // the address carries the credentials, so only the bare stream url is printed
        System.out.println("practical ccctv----------------->" + video_url);
        try {
            // Attaches this surface before preparing, so decoded frames are drawn on it.
            mediaPlayer.setDisplay(holder);
            // After surfaceDestroyed has cleared isPaused, the replacement player is fresh. It
            // gets the address and is prepared off the main thread, and onPrepared then starts
            // playback.
            if (!isPaused) {
                mediaPlayer.setDataSource(videoAddress);
                mediaPlayer.setOnPreparedListener(
                        new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                mediaPlayer.prepareAsync();
            } else {
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        mediaPlayer.start();
                    }
                };
            }

            isPaused = false;
        } catch (IOException | IllegalStateException e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.release();
        // a fresh player takes the stream again when the surface comes back
        mediaPlayer = new MediaPlayer();
        isPaused = false;
        isStopped = false;
    }
}
