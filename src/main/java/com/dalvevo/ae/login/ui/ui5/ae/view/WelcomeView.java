/*
 * A single-title page using the "ui5_welcome" string and nothing else.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;

/**
 * Shown while a returning user is logged in again.
 */
public class WelcomeView extends BaseView {

    public WelcomeView(Context context) {
        super(context);
        title("ui5_welcome");
    }
}
