/*
 * A full-screen WebView page.
 */
package com.dravalix.xiyou;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the url in the Intent's "data" extra (MainActivity.openUrlByActivity).
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The url comes from the "data" extra of the Intent that started this activity.
        webView.loadUrl(getIntent().getStringExtra("data"));
    }
}
