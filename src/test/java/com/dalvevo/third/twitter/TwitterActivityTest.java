/*
 * Robolectric tests for the Twitter login and share flow: a plain host activity calls TwitterApi,
 * which starts TwitterActivity, and the test builds that activity from the recorded intent, drives
 * it, and reads what the callbacks appended to results. The user that login finds comes from the
 * twitter.user system property. setUp clears the Twitter SDK's active session, so each test starts
 * logged out. A share therefore sees a session only if login ran earlier in the same test.
 */
package com.dalvevo.third.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest {
    /** The game's activity that calls TwitterApi. */
    private Activity host;
    /**
     * Each callback appends one line, so tests assert by index in the order callbacks fired.
     */
    private final List<String> results = new ArrayList<>();
    private final TwitterCallback.ShareCallback shareCallback = new TwitterCallback.ShareCallback() {
        @Override
        public void onSuccess(String result) {
            results.add("ok " + result);
        }

        @Override
        public void onFail(String msg) {
            results.add("fail " + msg);
        }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Without this, a session left by an earlier test's login would send a share down the
        // in-app composer path.
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    @After
    public void tearDown() {
        // The property is JVM-wide, so a value left set would leak into later tests.
        System.clearProperty("twitter.user");
    }

    /** Builds the TwitterActivity that TwitterApi started. */
    private Activity startedActivity() {
        // Takes the next intent queued on the host, so each login or share must start its activity
        // before this runs.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TwitterActivity.class, intent).setup().get();
        // Idling lets anything TwitterActivity posted during setup run before the caller inspects
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Activity login() {
        TwitterApi.login(host, new TwitterCallback.LoginCallback() {
            @Override
            public void onSuccess(TwitterUser user) {
                // Records only whether token and secret are non-empty; for the property
                // "1001:alice" this gives "1001 alice true true".
                results.add(user.getUserId() + " " + user.getName() + " " + !user.getAccessToken().isEmpty() + " " + !user.getSecret().isEmpty());
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        });
        return startedActivity();
    }

    private Activity share(String link) {
        // A 4x4 bitmap is enough to give the share an image file, which the tests check is
        // non-empty.
        TwitterApi.share(host, "hello", link, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), shareCallback);
        return startedActivity();
    }

    @Test
    public void loginHandsTheNamedUserOnOrTheFailure() {
        System.setProperty("twitter.user", "1001:alice");
        assertTrue(login().isFinishing());
        System.clearProperty("twitter.user");
        // With the property cleared, login must report failure and still finish its activity.
        assertTrue(login().isFinishing());
        assertEquals("1001 alice true true", results.get(0));
        // The actual text is passed as the assertion message so a mismatch shows it.
        assertTrue(results.get(1), results.get(1).startsWith("fail error:no Twitter user named"));
    }

    @Test
    public void shareWithASessionUsesTheInAppComposer() {
        System.setProperty("twitter.user", "1001:alice");
        // The login result takes index 0, so the share result lands at index 1.
        login();
        Activity activity = share("https://example.com/game");
        // With a session the activity starts the SDK's ComposerActivity for a result, with the
        // text alone in EXTRA_TEXT.
        Intent composer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ComposerActivity.class.getName(), composer.getComponent().getClassName());
        assertEquals("hello", composer.getStringExtra(ComposerActivity.EXTRA_TEXT));
        Uri image = composer.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI);
        assertTrue(new File(image.getPath()).length() > 0);
        // Feeding RESULT_OK back is what completes the share, and success is reported with the
        // value -1.
        shadowOf(activity).receiveResult(composer, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals("ok -1", results.get(1));
    }

    @Test
    public void shareWithoutASessionUsesTheOutsideComposerAndReportsMinusOne() throws Exception {
        // No login ran, so there is no session and the outside send path is taken.
        Activity activity = share("https://example.com/game");
        Intent send = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Here text and link are joined with one space.
        assertEquals("hello https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.efun.aeal.ae.twitter.fileprovider", image.getAuthority());
        // Reading at least one byte through the FileProvider URI proves the bitmap was written to
        // a file it serves.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertTrue(in.read() >= 0);
        }
        // Even a cancelled send reports success with -1.
        shadowOf(activity).receiveResult(send, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals("ok -1", results.get(0));

        // Text that is not a link makes the share report failure and finish without waiting for a
        // composer result.
        assertTrue(share("not a link").isFinishing());
        assertEquals("fail something exception", results.get(1));
    }
}
