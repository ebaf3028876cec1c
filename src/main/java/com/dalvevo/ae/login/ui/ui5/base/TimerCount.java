/*
 * Runs a CountDownTimer on a TextView. The constructor saves the view's current text; each tick
 * disables the view and shows the seconds left; onFinish re-enables it and puts the saved text
 * back. Create it only after the view has its final label.
 */
package com.dalvevo.ae.login.ui.ui5.base;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dalvevo.ae.login.utils.AeHelper;

/**
 * Counts down on a "send code" button: disabled and showing the seconds left, then back to its
 * own text.
 */
public class TimerCount extends CountDownTimer {

    private final TextView mView;
    private final CharSequence mText;
    private long mLeftTime;

    public TimerCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        mView = view;
        // Read once here, so a label set after construction is replaced by this one when the count
        // ends.
        mText = view.getText();
        mLeftTime = millisInFuture;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mLeftTime = millisUntilFinished;
        mView.setEnabled(false);
        // Whole seconds by integer division, so 59500 ms shows 59. The "ui5_count_down" string
        // must have one format slot for a long.
        mView.setText(String.format(AeHelper.getString(mView.getContext(), "ui5_count_down"), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        mLeftTime = 0;
        mView.setEnabled(true);
        mView.setText(mText);
    }

    /**
     * Returns millisInFuture before the first tick, the last tick's value while counting, and 0
     * after onFinish.
     */
    public long getCurLeftTime() {
        return mLeftTime;
    }
}
