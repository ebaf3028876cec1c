/*
 * Shows a WebView in a dialog, loads the captcha page with scene, account and platform added as
 * query parameters, and turns its result into one callback. JavaScript calls arrive on a WebView
 * thread, so finish moves them to the main thread. There the done flag lets only the first of
 * success, failure or cancel through. show() opens the dialog and then starts the load.
 */
package com.dalvevo.common.login.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalvevo.common.login.callback.BehaviorDialogCallback;

/**
 * The behaviour captcha: the backend's page at url, opened for the scene, account and platform.
 * The page reports through the "behavior" JavaScript object: onSuccess(ticket) or onFailed().
 * Closing the dialog counts as failed.
 */
public class BehaviorCaptchaDialog {
    private final Activity activity;
    private final Dialog dialog;
    private final WebView webView;
    private final String url;
    /**
     * Read and written only on the main thread inside finish, so no lock is needed; once it is
     * true, later reports are dropped.
     */
    private boolean done;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BehaviorCaptchaDialog(Activity activity, String scene, String url, String account, String platform, final BehaviorDialogCallback callback) {
        this.activity = activity;
        // Uri.Builder encodes the values, so an account containing & or spaces stays a single
        // parameter.
        this.url = Uri.parse(url).buildUpon().appendQueryParameter("scene", scene)
                .appendQueryParameter("account", account).appendQueryParameter("platform", platform).toString();
        dialog = new Dialog(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each method carries @JavascriptInterface because WebView exposes only annotated methods
        // to the page.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onSuccess(final String ticket) {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(ticket);
                    }
                });
            }

            @JavascriptInterface
            public void onFailed() {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
            }
        }, "behavior");
        dialog.setContentView(webView);
        // A back press or a tap outside cancels the dialog; that reports failure unless a result
        // has already come.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finish(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
            }
        });
    }

    /** Reports once, on the main thread, and closes the dialog. */
    private void finish(final Runnable report) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    done = true;
                    // dismiss does not fire the cancel listener, so this adds no second report.
                    dialog.dismiss();
                    report.run();
                }
            }
        });
    }

    public void show() {
        dialog.show();
        webView.loadUrl(url);
    }
}
