/*
 * CaptchaAlertDialog passes the typed answer to onSuccess, or calls onCancel.
 */
package com.dalvevo.ae.login.ui.callback;

public interface CaptchaDialogCallback {
    void onSuccess(String token);

    void onCancel();
}
