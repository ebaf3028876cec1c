/*
 * Receives BehaviorCaptchaDialog's single outcome on the main thread: a ticket, or failure.
 */
package com.dalvevo.common.login.callback;

public interface BehaviorDialogCallback {
    void onSuccess(String ticket);

    void onFailed();
}
