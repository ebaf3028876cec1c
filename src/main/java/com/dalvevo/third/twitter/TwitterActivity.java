/*
 * Runs either a Twitter login or a share, chosen by the "action" string extra read in onCreate,
 * then finishes itself once the outcome has been handled. Inputs and outputs pass through static
 * fields of TwitterApi: authClient performs authorization, loginCallback and shareCallback receive
 * results, and twitterShareBean holds the content, which must be set before a share starts. Login
 * results return through onActivityResult, which forwards the auth request code to authClient,
 * which in turn calls the login callback. Share results come back under one of two request codes
 * declared here, and a missing or unknown action finishes at once.
 */
package com.dalvevo.third.twitter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.PackageUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class TwitterActivity extends FragmentActivity {

    private static final String TAG = TwitterActivity.class.getSimpleName();


    /**
     * Used for the TweetComposer intent when there is no active session; onActivityResult matches
     * it together with the session-path code and authClient's own code.
     */
    private static final int SHARE_TWITTER_REQUEST_CODE = 1001;
    /**
     * Used for the ComposerActivity intent, which is only built when an active session exists.
     */
    private static final int SHARE_TWITTER_NATIVE_REQUEST_CODE = 1002;

    private void login() {
        LogUtil.i(TAG, "login: Called!");
        // The callback does not run here; it fires after onActivityResult passes the authorization
        // result on to authClient.
        TwitterApi.authClient.authorize(this, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The numeric id becomes a decimal string by concatenation, e.g. 12345 becomes
                // "12345".
                String userId = result.data.getId() + "";
                String accessToken = result.data.getAuthToken().token;
                String secret = result.data.getAuthToken().secret;
                String userName = result.data.getUserName();
                TwitterUser twitterUser = new TwitterUser(userId, accessToken, secret, userName);
                // Success finishes the activity even when no login callback is registered.
                if (TwitterApi.loginCallback != null) {
                    TwitterApi.loginCallback.onSuccess(twitterUser);
                }
                finish();
            }

            @Override
            public void failure(TwitterException exception) {
                // This default is kept only when exception is null; otherwise the text is "error:"
                // followed by the exception message.
                String message = "twitter login error!";
                if (exception != null) {
                    message = "error:" + exception.getMessage();
                }
                TwitterApi.loginCallback.onFail(message);
                finish();
            }
        });
    }

    /**
     * Writes the bitmap as JPEG at quality 100 into a "twitter" folder under the app cache, named
     * "<current millis>.jpeg", and returns that file, or null if writing fails so the share goes
     * ahead without an image.
     */
    private static File saveBitmap(Context context, Bitmap bm) {
        LogUtil.i(TAG, "saveBitmap: Called!");
        File file = new File(context.getCacheDir(), "twitter");
        if (!file.exists()) {
            // If the folder cannot be created, opening the stream below throws an IOException and
            // the method returns null.
            file.mkdir();
        }
        long currentTime = System.currentTimeMillis();
        String fileName = currentTime + ".jpeg";
        File f = new File(file, fileName);
        // try-with-resources closes the stream whether compress succeeds or not.
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            LogUtil.w(TAG, "saveBitmap: " + e.getMessage(), e);
            return null;
        }
        return f;
    }


    /**
     * Saves any bitmap to a file first, then opens ComposerActivity when a session is active and
     * TweetComposer otherwise; only the TweetComposer path adds linkUrl.
     */
    private void share() {
        LogUtil.i(TAG, "share: Called!");
        TwitterShareBean shareBean = TwitterApi.twitterShareBean;
        TwitterSession session;
        // Any exception while looking up the session counts as no session, which sends the share
        // down the TweetComposer path.
        try {
            TwitterCore core = TwitterCore.getInstance();
            session = core.getSessionManager().getActiveSession();
        } catch (Exception e) {
            LogUtil.d("twitter分享获取不到session");
            session = null;
        }
        try {
            File imageFile = null;
            if (shareBean.getBitmap() != null) {
                imageFile = saveBitmap(this, shareBean.getBitmap());
            }
            if (session != null) {
                ComposerActivity.Builder builder = new ComposerActivity.Builder(this).session(session);
                if (imageFile != null) {
                    // This path passes a plain file URI.
                    builder.image(Uri.fromFile(imageFile));
                }
                if (!TextUtils.isEmpty(shareBean.getShareContent())) {
                    builder.text(shareBean.getShareContent());
                }
                Intent intent = builder.createIntent();
                startActivityForResult(intent, SHARE_TWITTER_NATIVE_REQUEST_CODE);
            } else {
                TweetComposer.Builder builder = new TweetComposer.Builder(this);
                if (imageFile != null) {
                    // On Android N and later, file URIs handed to other apps are rejected, so a
                    // FileProvider content URI is used instead; its authority, package name plus
                    // ".twitter.fileprovider", must match a provider declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageUri = FileProvider.getUriForFile(this, PackageUtil.getPackageName(this) + ".twitter.fileprovider", imageFile);
                        builder.image(imageUri);
                    } else {
                        builder.image(Uri.fromFile(imageFile));
                    }
                }
                if (!TextUtils.isEmpty(shareBean.getShareContent())) {
                    builder.text(shareBean.getShareContent());
                }
                if (!TextUtils.isEmpty(shareBean.getLinkUrl())) {
                    // A malformed link makes new URL throw, which lands in the catch below.
                    builder.url(new URL(shareBean.getLinkUrl()));
                }
                Intent intent = builder.createIntent();
                startActivityForResult(intent, SHARE_TWITTER_REQUEST_CODE);
            }
        } catch (Exception e) {
            // Any failure in saving, building or launching reports a fixed message and finishes,
            // because no activity result will follow.
            LogUtil.w(TAG, "share: " + e.getMessage(), e);
            TwitterApi.shareCallback.onFail("something exception");
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult: Called!");
        // A share result from either composer is always reported as success with "-1", whatever
        // resultCode is. Other request codes only finish.
        if ((requestCode == SHARE_TWITTER_REQUEST_CODE || requestCode == SHARE_TWITTER_NATIVE_REQUEST_CODE)
                && TwitterApi.shareCallback != null) {
            TwitterApi.shareCallback.onSuccess("-1");
        } else if (requestCode == TwitterApi.authClient.getRequestCode()) {
            // authClient checks the result and then calls the login success or failure callback
            // set up in login.
            TwitterApi.authClient.onActivityResult(requestCode, resultCode, data);
        }
        // Every result ends this activity, whichever flow produced it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate: Called!");
        super.onCreate(savedInstanceState);
        // The caller must set this extra to "login" or "share".
        String action = getIntent().getStringExtra("action");
        if ("login".equals(action)) {
            login();
        } else if ("share".equals(action)) {
            share();
        } else {
            LogUtil.d("twitter activity no action");
            finish();
        }

    }
}
