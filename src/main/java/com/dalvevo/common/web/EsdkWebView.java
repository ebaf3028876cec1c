/*
 * WebView subclass with JavaScript and DOM storage enabled. Its clients forward page events to an
 * optional ProgressListener and route file-chooser requests through the host activity. The clients
 * exist only after setEsdkWebViewClient and setEsdkChromeClient are called. The pending file
 * callback waits in a field between onShowFileChooser and onActivityResult, so the activity must
 * forward its results here.
 */
package com.dalvevo.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's WebView: reports load progress to a ProgressListener and lets pages pick files through
 * the host activity, which hands the result back through onActivityResult.
 */
public class EsdkWebView extends WebView {
    /**
     * Request code that ties the chooser's result back to this view in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 0x5E;

    /**
     * May be set, replaced or left null at any time; every client event checks it before use.
     */
    private ProgressListener mProgressListener;
    /**
     * Non-null only while a chooser started here awaits its result.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public EsdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    public void setEsdkWebViewClient(Activity activity) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mProgressListener != null) {
                    mProgressListener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mProgressListener != null) {
                    mProgressListener.onPageFinished(url);
                }
            }
        });
    }

    public void setEsdkChromeClient(final Activity activity) {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressListener != null) {
                    // The URL is read from the view at the moment of the event; newProgress runs
                    // from 0 to 100.
                    mProgressListener.onProgressChanged(view.getUrl(), newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Stored before the chooser starts so onActivityResult can find it; a new request
                // replaces any earlier one still pending.
                mFilePathCallback = filePathCallback;
                activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_FILE_CHOOSER);
                // Returning true tells the WebView that this code takes charge of calling
                // filePathCallback.
                return true;
            }
        });
    }

    /** Hands a file chooser's result to the page that asked for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_CHOOSER && mFilePathCallback != null) {
            // A cancelled chooser and a result without a data Uri both count as no pick.
            boolean picked = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            // Passing null answers the page's request with no file; a pick yields exactly one Uri,
            // the intent's data.
            mFilePathCallback.onReceiveValue(picked ? new Uri[]{data.getData()} : null);
            // Cleared so a later result with the same request code cannot call this callback
            // twice.
            mFilePathCallback = null;
        }
    }
}
