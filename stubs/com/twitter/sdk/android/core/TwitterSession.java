// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.TwitterSession), which can't be had here.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long id;
    private final String userName;

    /**
     * Null token kept here; Twitter Kit's Session throws IllegalArgumentException.
     */
    public TwitterSession(TwitterAuthToken authToken, long id, String userName) {
        this.authToken = authToken;
        this.id = id;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }
}
