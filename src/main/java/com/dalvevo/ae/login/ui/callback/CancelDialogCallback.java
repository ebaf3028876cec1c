/*
 * Reports which way a confirm or cancel dialog was closed.
 */
package com.dalvevo.ae.login.ui.callback;

public interface CancelDialogCallback {
    void onConfirm();

    void onCancel();
}
