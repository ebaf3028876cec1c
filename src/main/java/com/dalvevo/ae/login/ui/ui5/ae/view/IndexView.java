/*
 * Login entry page. Buttons come from loginButtons with the "ui5_login_" prefix, in LoginConfig's
 * order, and the help button always follows them at the bottom. Each getter looks up one type in
 * the map and returns null when the config offers no such login.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * The login index: one button for each login that LoginConfig offers, and the help button.
 */
public class IndexView extends BaseView {

    private final Map<String, View> mButtons;
    private final View mBtnHelp;

    public IndexView(Context context) {
        super(context);
        title("ui5_index_title");
        mButtons = loginButtons("ui5_login_", "efun", "phonelogin", "mac", "fb", "vk", "google", "hms");
        // Added after the login buttons, so help stays last whatever the config lists.
        mBtnHelp = button("ui5_help");
    }

    public View getBtnEfunLogin() {
        return mButtons.get("efun");
    }

    public View getBtnPhoneLogin() {
        return mButtons.get("phonelogin");
    }

    public View getBtnMacLogin() {
        return mButtons.get("mac");
    }

    public View getBtnFbLogin() {
        return mButtons.get("fb");
    }

    public View getBtnVkLogin() {
        return mButtons.get("vk");
    }

    public View getBtnGoogleLogin() {
        return mButtons.get("google");
    }

    public View getBtnHmsLogin() {
        return mButtons.get("hms");
    }

    public View getBtnHelp() {
        return mBtnHelp;
    }
}
