// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.Callback), which can't be had here.
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's Callback, this stub does not implement Retrofit's Callback, so it cannot be
 * handed to a Retrofit call.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
