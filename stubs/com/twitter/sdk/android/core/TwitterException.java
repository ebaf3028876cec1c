// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.TwitterException), which can't be had here.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
