/*
 * Builds a WebView in code instead of inflating a layout. It loads a viewer page with the document
 * address appended as a query value, and treats Up as Back.
 */
package com.jalmerio.Piccolo.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows the pdfurl document through an online PDF viewer page, under the title extra. */
public class OpenPdfDetail extends AppCompatActivity {
    /**
     * The prefix ends in url=, so the encoded document address becomes its last query value.
     */
    static final String VIEWER = "https://docs.google.com/viewer?embedded=true&url=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = new WebView(this);
        // Scripts are turned on for the viewer page. The plain WebViewClient keeps link navigation
        // inside this WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Uri.encode escapes characters such as ? & and =, so a document address with its own
        // query stays one value. For example, a.pdf?x=1&y=2 becomes a.pdf%3Fx%3D1%26y%3D2.
        webView.loadUrl(VIEWER + Uri.encode(getIntent().getStringExtra("pdfurl")));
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
