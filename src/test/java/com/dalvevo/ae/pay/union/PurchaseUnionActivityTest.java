/*
 * Drives PurchaseUnionActivity, which loads its url extra in an EsdkWebView, through its web
 * clients. Progress callbacks and page start and finish toggle a progress view, and a close button
 * or the back key finishes the screen. A page's file chooser request becomes an activity started
 * for result, whose result is passed back to the page's callback. The needCloseButton extra
 * decides whether the close button is shown.
 */
package com.dalvevo.ae.pay.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.dalvevo.ae.R;
import com.dalvevo.common.web.EsdkWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUnionActivityTest {
    private static final String URL = "http://127.0.0.1:18090/points.html";

    private PurchaseUnionActivity start(boolean needCloseButton) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseUnionActivity.class)
                .putExtra("url", URL).putExtra("needCloseButton", needCloseButton);
        PurchaseUnionActivity activity = Robolectric.buildActivity(PurchaseUnionActivity.class, intent).setup().get();
        // Runs the work the activity posts during setup, such as the first load, before the test
        // looks at the web view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pageLoadsShowsProgressAndClosesWithTheButton() {
        PurchaseUnionActivity activity = start(true);
        EsdkWebView webView = activity.findViewById(R.id.purchase_webview);
        View progress = activity.findViewById(R.id.purchase_progress);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // 80 keeps the progress view up and 81 hides it, so any value above 80 counts as loaded.
        shadow.getWebChromeClient().onProgressChanged(webView, 80);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 81);
        assertEquals(View.GONE, progress.getVisibility());
        // A new page start shows the view again, whatever the last progress value was.
        shadow.getWebViewClient().onPageStarted(webView, URL, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.GONE, progress.getVisibility());

        activity.findViewById(R.id.iv_web_fragment_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCloseButtonBackClosesThePage() {
        PurchaseUnionActivity activity = start(false);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_web_fragment_close).getVisibility());
        // The page is still open before back is pressed, so the finish comes from the back key
        // alone.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserResultReachesThePage() {
        PurchaseUnionActivity activity = start(false);
        EsdkWebView webView = activity.findViewById(R.id.purchase_webview);
        // A one-slot array lets the lambda store the result, since captured locals must be
        // effectively final.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // FileChooserParams is abstract, so the test supplies a fixed set that asks for a single
        // image.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params);
        // The chooser request shows up as an activity started for result; feeding RESULT_OK with
        // an image URI back through the shadow delivers it to the callback as a one-element array.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://media/images/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, chosen[0][0]);
    }
}
