package com.dalvevo.ae.pf.module.video.playutils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays a video in a small window over an activity's content, until destroyed.
 */
public class FloatVideoPlayer {
    private VideoView mVideoView;

    /** Shows the window at the top right, half the screen wide, 16:9, and starts the url. */
    public void playVideo(Activity activity, String url) {
        int width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        mVideoView = new VideoView(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(mVideoView, new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.TOP | Gravity.END));
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    /** Stops the video and removes its window, if one is showing; context is not used. */
    public void destroy(Context context) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            mVideoView = null;
        }
    }
}
