/*
 * LoginAnnouncementDialog calls exactly one of these when its only button is pressed.
 */
package com.dalvevo.ae.login.ui.callback;

public interface LoginAnnouncementCallback {
    void onAllowLogin();

    void onFinish();
}
