/*
 * Holds the two callback interfaces that TwitterApi stores for TwitterActivity, one for login
 * results and one for share results, each with a success and a failure path.
 */
package com.dalvevo.third.twitter;

/**
 * The callbacks of the Twitter login and share flows.
 */
public class TwitterCallback {

    public interface LoginCallback {
        void onSuccess(TwitterUser twitterUser);

        void onFail(String msg);
    }

    public interface ShareCallback {
        /** result is "-1": the outside composer reports no outcome. */
        void onSuccess(String result);

        void onFail(String msg);
    }
}
