/*
 * A page holding only the bind-phone-account title, on BaseView's padded column.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;

public class BindPhoneAccountView extends BaseView {

    public BindPhoneAccountView(Context context) {
        super(context);
        title("ui5_bind_phone_account");
    }
}
