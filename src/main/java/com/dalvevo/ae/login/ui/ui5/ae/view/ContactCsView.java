/*
 * A customer-service page with a back button, the title, and a web view that fills the remaining
 * height.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class ContactCsView extends BaseView {

    private final View mBackBtn;
    private final WebView mWebView;

    public ContactCsView(Context context) {
        super(context);
        // Added before the title, so the back button sits at the very top of the column.
        mBackBtn = button("ui5_back");
        title("ui5_contact_cs");
        mWebView = web();
    }

    public View getBackBtn() {
        return mBackBtn;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
