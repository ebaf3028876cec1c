/*
 * Lays out the show-UUID page: the title, an initially empty line for the caller to fill, and a
 * copy button, both reached through getters.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ShowUUIDView extends BaseView {

    private final TextView mTvUUID;
    private final View mBtnCopy;

    public ShowUUIDView(Context context) {
        super(context);
        title("ui5_show_uuid");
        mTvUUID = text(null);
        mBtnCopy = button("ui5_copy");
    }

    public TextView getTvUUID() {
        return mTvUUID;
    }

    public View getBtnCopy() {
        return mBtnCopy;
    }
}
