/*
 * Starts TwitterActivity for a login or a share. The request's data goes into static fields for
 * the activity to read, because the Intent carries only the action name. login and share overwrite
 * the matching callback (and share also the bean) before calling start, so only the latest
 * request's callback can be reached. start makes the TwitterAuthClient once and then reuses it.
 */
package com.dalvevo.third.twitter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Starts TwitterActivity and holds what it reads: the auth client, the callbacks and the share.
 */
public class TwitterApi {
    static TwitterAuthClient authClient;
    static TwitterCallback.LoginCallback loginCallback;
    static TwitterCallback.ShareCallback shareCallback;
    static TwitterShareBean twitterShareBean;

    public static void login(Context context, TwitterCallback.LoginCallback callback) {
        // Set before the activity starts, so the callback is already in place when TwitterActivity
        // looks for it.
        loginCallback = callback;
        start(context, "login");
    }

    /** Shares the text, the link (outside composer only) and the image; each may be null. */
    public static void share(Context context, String content, String linkUrl, Bitmap bitmap, TwitterCallback.ShareCallback callback) {
        TwitterShareBean shareBean = new TwitterShareBean();
        shareBean.setShareContent(content);
        shareBean.setLinkUrl(linkUrl);
        shareBean.setBitmap(bitmap);
        twitterShareBean = shareBean;
        shareCallback = callback;
        start(context, "share");
    }

    private static void start(Context context, String action) {
        // TwitterActivity reads the auth client for every result but the outside composer's.
        if (authClient == null) {
            authClient = new TwitterAuthClient();
        }
        // Only the action string goes in the Intent; the activity finds the callbacks and the
        // share data in the fields above.
        context.startActivity(new Intent(context, TwitterActivity.class).putExtra("action", action));
    }
}
