/*
 * Wraps the Twitter module's login for the rest of the SDK. TwitterApi.login gets an adapter that
 * turns the module's TwitterUser into the bean TwitterUser and passes each success or failure
 * straight on to the caller's TwitterContract.LoginCallback.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bean.TwitterUser;
import com.dalvevo.third.twitter.TwitterApi;
import com.dalvevo.third.twitter.TwitterCallback;
import com.dalvevo.third.twitter.TwitterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Twitter sign-in through the Twitter module (TwitterApi, TwitterActivity).
 */
public class TwitterProxy {

    public static boolean isAvailable(Context context) {
        return TwitterManager.isAvailable(context);
    }

    /** The Twitter module gives no email (nothing asks Twitter for it), so getEmail is null. */
    public static void login(Context context, final TwitterContract.LoginCallback callback) {
        TwitterApi.login(context, new TwitterCallback.LoginCallback() {
            @Override
            public void onSuccess(com.dalvevo.third.twitter.TwitterUser twitterUser) {
                // Each login gets a new map, and the bean keeps this map itself rather than a
                // copy.
                Map<String, String> user = new HashMap<>();
                user.put("userId", twitterUser.getUserId());
                callback.onSuccess(new TwitterUser(user));
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }
}
