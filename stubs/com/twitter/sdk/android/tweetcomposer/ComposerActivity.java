// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.tweetcomposer.ComposerActivity), which can't
// be had here: only the Builder that makes the in-app composer's Intent.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, ComposerActivity.class);
        }

        public Builder session(TwitterSession session) {
            intent.putExtra(EXTRA_USER_ID, session.getId());
            return this;
        }

        public Builder image(Uri imageUri) {
            intent.putExtra(EXTRA_IMAGE_URI, imageUri);
            return this;
        }

        public Builder text(String text) {
            intent.putExtra(EXTRA_TEXT, text);
            return this;
        }

        /**
         * The Intent is made even when no session was set, while Twitter Kit's builder throws
         * IllegalStateException in that case.
         */
        public Intent createIntent() {
            return intent;
        }
    }
}
