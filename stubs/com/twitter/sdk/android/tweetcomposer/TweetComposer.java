// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.tweetcomposer.TweetComposer), which can't be
// had here: only the Builder that makes the share Intent for an outside Twitter client.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private String text = "";
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /** ACTION_SEND with the text and link as EXTRA_TEXT and the image as EXTRA_STREAM. */
        public Intent createIntent() {
            // The context is ignored and any app may take this ACTION_SEND, while Twitter Kit aims
            // the Intent at the Twitter app, or else at the web tweet page.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, url == null ? text : (text + " " + url).trim());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            return intent;
        }
    }
}
