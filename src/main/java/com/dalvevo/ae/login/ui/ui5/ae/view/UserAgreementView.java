/*
 * Agreement page with no title: web() gives the web view weight 1, so it fills the space above the
 * agree and refuse buttons, which wrap their height.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class UserAgreementView extends BaseView {

    private final WebView mWebView;
    private final View mBtnOk;
    private final View mBtnCancel;

    public UserAgreementView(Context context) {
        super(context);
        mWebView = web();
        mBtnOk = button("ui5_agree");
        mBtnCancel = button("ui5_refuse");
    }

    public WebView getWebView() {
        return mWebView;
    }

    public View getBtnOk() {
        return mBtnOk;
    }

    public View getBtnCancel() {
        return mBtnCancel;
    }
}
