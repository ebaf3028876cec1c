/*
 * Shows bind information: a back button on top, the title, an empty info line for the caller to
 * fill, and a customer-service button.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ShowBindInfoView extends BaseView {

    private final View mBackBtn;
    private final TextView mTvInfo;
    private final View mBtnCS;

    /** showCs: whether the customer-service button shows. */
    public ShowBindInfoView(Context context, boolean showCs) {
        super(context);
        mBackBtn = button("ui5_back");
        title("ui5_bind_info");
        mTvInfo = text(null);
        mBtnCS = button("ui5_contact_cs");
        // GONE rather than INVISIBLE, so a hidden button takes no space; getBtnCS returns the
        // button either way.
        mBtnCS.setVisibility(showCs ? VISIBLE : GONE);
    }

    public View getBackBtn() {
        return mBackBtn;
    }

    public TextView getTvInfo() {
        return mTvInfo;
    }

    public View getBtnCS() {
        return mBtnCS;
    }
}
