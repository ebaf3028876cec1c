// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.TwitterAuthToken), which can't be had here.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
