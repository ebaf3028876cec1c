/*
 * Builds a non-cancelable alert from the announcement's title and content, whose single OK button
 * picks which callback to call from the announcement's allowLogin value.
 */
package com.dalvevo.ae.login.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.common.login.bean.AnnouncementBean;

/**
 * Shows the login announcement. Its button lets the user on (onAllowLogin) when the
 * announcement allows login, and otherwise only closes it (onFinish).
 */
public class LoginAnnouncementDialog {
    private final AlertDialog dialog;

    public LoginAnnouncementDialog(Context context, AnnouncementBean announcement, final LoginAnnouncementCallback callback) {
        // announcement.getData() is dereferenced at once, so an announcement without data fails
        // here rather than when it is shown.
        final AnnouncementBean.Data data = announcement.getData();
        dialog = new AlertDialog.Builder(context)
                .setTitle(data.getTitle())
                .setMessage(data.getContent())
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Any nonzero value lets login go on, e.g. 1 calls onAllowLogin; only 0
                        // calls onFinish.
                        if (data.getAllowLogin() != 0) {
                            callback.onAllowLogin();
                        } else {
                            callback.onFinish();
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
