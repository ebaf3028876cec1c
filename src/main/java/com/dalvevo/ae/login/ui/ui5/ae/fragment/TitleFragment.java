/*
 * Base for pages with nothing but a heading. The subclass passes a string key, and getContentView
 * shows it as the title of an otherwise empty BaseView; there are no views, listeners or data to
 * set up.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.BaseView;

/**
 * A page that shows just its title.
 */
public abstract class TitleFragment extends BaseFragment {

    private final String mTitleKey;

    protected TitleFragment(String titleKey) {
        mTitleKey = titleKey;
    }

    @Override
    protected View getContentView() {
        BaseView view = new BaseView(mContext);
        view.title(mTitleKey);
        return view;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }
}
