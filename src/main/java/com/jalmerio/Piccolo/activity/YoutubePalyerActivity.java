/*
 * Loads an embed page for one video in a WebView built in code, with scripts on, and treats Up as
 * Back.
 */
package com.jalmerio.Piccolo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Plays the video_id extra through YouTube's embed page. */
public class YoutubePalyerActivity extends AppCompatActivity {
    /**
     * The video id goes right after the slash, followed by ?autoplay=1. For example, id abc123
     * gives this prefix plus abc123?autoplay=1.
     */
    static final String EMBED = "https://www.youtube.com/embed/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A chrome client is set but no WebViewClient. Pages the embed opens may therefore leave
        // for an outside app instead of staying in this WebView.
        webView.setWebChromeClient(new WebChromeClient());
        setContentView(webView);
        webView.loadUrl(EMBED + getIntent().getStringExtra("video_id") + "?autoplay=1");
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
