/*
 * TimerCount calls onFinish once its countdown reaches zero.
 */
package com.dalvevo.ae.login.ui.callback;

public interface WelcomeCallback {
    void onFinish();
}
