/*
 * A CountDownTimer that writes the whole seconds left into the given TextView on each tick, then
 * calls the WelcomeCallback once at the end.
 */
package com.dalvevo.ae.login.ui.ui4.view.base;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.callback.WelcomeCallback;

/**
 * The welcome page's countdown: shows the seconds left and calls back when time is up.
 */
public class TimerCount extends CountDownTimer {
    private final TextView mTvCountdown;
    private final WelcomeCallback mCallback;

    public TimerCount(long millisInFuture, long countDownInterval, TextView tvCountdown, WelcomeCallback callback) {
        super(millisInFuture, countDownInterval);
        mTvCountdown = tvCountdown;
        mCallback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up: 4001 ms shows 5, 4000 ms shows 4, and 1 ms still shows 1.
        mTvCountdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        // onTick never shows 0 while time remains, so the final "0" is written here before calling
        // back.
        mTvCountdown.setText("0");
        mCallback.onFinish();
    }
}
