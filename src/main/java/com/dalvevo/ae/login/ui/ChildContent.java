/*
 * A FrameLayout that takes the given number as its view id and also keeps it, so getLayoutId
 * returns the id it was built with.
 */
package com.dalvevo.ae.login.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container PageContainer puts its pages in; its view id is the one it is built with.
 */
public class ChildContent extends FrameLayout {

    private final int mLayoutId;

    public ChildContent(Context context, int id) {
        super(context);
        mLayoutId = id;
        setId(id);
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
