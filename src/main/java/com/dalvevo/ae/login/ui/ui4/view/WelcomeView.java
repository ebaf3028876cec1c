/*
 * Builds the ui4 welcome page in code: two empty text views, for the welcome line and the
 * countdown, then the login-now and switch-account buttons. The page only lays these out; whoever
 * holds it fills the texts and sets the click listeners through the getters.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.utils.AeHelper;

/**
 * The ui4 welcome page: who is signed in, the countdown, and the login and switch buttons.
 */
public class WelcomeView extends LinearLayout {
    private final TextView mTvWelcome;
    private final TextView mTvCountdown;
    private final Button mBtnLogin;
    private final Button mBtnSwitch;

    public WelcomeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // The order of the addText and addView calls is the vertical order on screen; sizes are in
        // sp, the unit setTextSize(float) uses.
        mTvWelcome = addText(context, 20);
        mTvCountdown = addText(context, 28);
        mBtnLogin = new Button(context);
        mBtnLogin.setText(AeHelper.getString(context, "btn_login_immediately"));
        addView(mBtnLogin);
        mBtnSwitch = new Button(context);
        mBtnSwitch.setText(AeHelper.getString(context, "ui4_switch_account"));
        addView(mBtnSwitch);
    }

    private TextView addText(Context context, int size) {
        // Adds the view itself before returning it, so callers must call it in display order.
        TextView tv = new TextView(context);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(size);
        addView(tv);
        return tv;
    }

    public TextView getTvWelcome() {
        return mTvWelcome;
    }

    public TextView getTvCountdown() {
        return mTvCountdown;
    }

    public View getBtnLogin() {
        return mBtnLogin;
    }

    public View getBtnSwitch() {
        return mBtnSwitch;
    }
}
