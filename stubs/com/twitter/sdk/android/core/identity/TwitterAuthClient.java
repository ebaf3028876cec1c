// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.identity.TwitterAuthClient), which can't
// be had here. It signs in as the user named in the system property "twitter.user"
// ("<numeric id>:<user name>", e.g. -Dtwitter.user=1001:alice) and fails when none is named.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

public class TwitterAuthClient {

    /** Answers on the main thread; a success becomes the active session. */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final String user = System.getProperty("twitter.user");
        // The activity is never used and may be null here, while Twitter Kit's authorize throws
        // IllegalArgumentException for a null activity or callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] parts = user == null ? new String[0] : user.split(":", 2);
                if (parts.length < 2 || !parts[0].matches("\\d+")) {
                    callback.failure(new TwitterException("no Twitter user named (-Dtwitter.user=<id>:<name>)"));
                    return;
                }
                TwitterAuthToken token = new TwitterAuthToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
                TwitterSession session = new TwitterSession(token, Long.parseLong(parts[0]), parts[1]);
                TwitterCore.getInstance().getSessionManager().setActiveSession(session);
                callback.success(new Result<>(session));
            }
        });
    }

    public int getRequestCode() {
        return 140;
    }

    /** The stand-in answers from authorize itself, so there is no sign-in page result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
