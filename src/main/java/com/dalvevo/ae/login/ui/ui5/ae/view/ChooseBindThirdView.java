/*
 * Builds its buttons through loginButtons with the "ui5_bind_" prefix, so a "fb" entry shows the
 * "ui5_bind_fb" string.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Which login to bind: one button for each guest or third-party login that LoginConfig offers.
 */
public class ChooseBindThirdView extends BaseView {

    private final Map<String, View> mButtons;

    public ChooseBindThirdView(Context context) {
        super(context);
        title("ui5_choose_bind_third");
        // A type that LoginConfig does not list gets no button, and its getter below then returns
        // null, so callers must check before setting a listener.
        mButtons = loginButtons("ui5_bind_", "mac", "fb", "google", "vk", "hms");
    }

    public View getBtnMacLogin() {
        return mButtons.get("mac");
    }

    public View getBtnFbLogin() {
        return mButtons.get("fb");
    }

    public View getBtnGoogleLogin() {
        return mButtons.get("google");
    }

    public View getBtnVkLogin() {
        return mButtons.get("vk");
    }

    public View getBtnHmsLogin() {
        return mButtons.get("hms");
    }
}
