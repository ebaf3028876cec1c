/*
 * The title key is built from type, so type 1 reads "ui5_choose_method_1". Below it come the
 * account button and then the phone button, and their getters let the caller attach clicks.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;

/**
 * Account or phone: type 1 to bind the current login, type 2 to log in.
 */
public class ChooseBindMethodView extends BaseView {

    private final View mBtnEfun;
    private final View mBtnPhone;

    public ChooseBindMethodView(Context context, int type) {
        super(context);
        title("ui5_choose_method_" + type);
        mBtnEfun = button("ui5_method_efun");
        mBtnPhone = button("ui5_method_phone");
    }

    public View getBtnEfun() {
        return mBtnEfun;
    }

    public View getBtnPhone() {
        return mBtnPhone;
    }
}
