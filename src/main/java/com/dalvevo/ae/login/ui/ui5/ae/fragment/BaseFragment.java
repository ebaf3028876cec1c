/*
 * Base for the ui5 login pages: onAttach stores the host and the language, and onCreateView gets
 * the subclass's view, then runs its hooks in a fixed order. The helpers move between pages
 * through the host, which must be a PageContainer; pages opened with a sign go through
 * addFragmentForResult with this page as opener.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.util.ToastUtil;

/**
 * Base of the login pages: builds the page's view, then runs initViews, initListeners and
 * initData, and moves between pages through the PageContainer host.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /** The progress dialog the pages share; PageContainer cancels it when it closes. */
    public static Dialog progressDialog;

    protected Context mContext;
    protected View mView;
    protected String language;
    /**
     * Starts at -1000 so the first click passes even at elapsed time 0 (0 minus -1000 is 1000, at
     * least 500).
     */
    private long mLastClickTime = -1000;

    protected abstract View getContentView();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        language = AeHelper.getOldLanguage(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is set first so initViews can find its views in it; the three hooks always run in
        // this order.
        mView = getContentView();
        initViews();
        initListeners();
        initData();
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    private PageContainer container() {
        // Cast on every call, so a host that is not a PageContainer fails with ClassCastException.
        return (PageContainer) mContext;
    }

    protected void startFragment(Fragment fragment, String tag) {
        container().addFragmentWithAnimate(fragment, tag);
    }

    protected void startFragment(Fragment fragment, String tag, Bundle args) {
        container().addFragmentWithAnimate(fragment, tag, args);
    }

    protected void startFragment(Fragment fragment, String tag, int sign) {
        startFragment(fragment, tag, sign, new Bundle());
    }

    /**
     * Opens the page for a result, with the caller's arguments plus "sign". A page that has just
     * gone back past itself (backToFragment) is no longer there to wait, so it opens the page
     * plainly.
     */
    protected void startFragment(Fragment fragment, String tag, int sign, Bundle args) {
        args.putInt("sign", sign);
        if (isAdded()) {
            container().addFragmentForResult(this, fragment, tag, sign);
            // getArguments() is used unchecked, so the fragment must hold an arguments Bundle by
            // now; putAll adds "sign" and the caller's entries to it.
            fragment.getArguments().putAll(args);
        } else {
            container().addFragmentWithAnimate(fragment, tag, args);
        }
    }

    /** Goes back to the page opened under the tag, which stays shown. */
    protected void backToFragment(String tag) {
        // Flags 0 pops the entries above the one with this tag and keeps that one; if no entry has
        // the tag, nothing is popped.
        getParentFragmentManager().popBackStackImmediate(tag, 0);
    }

    protected void finishFragment() {
        getParentFragmentManager().popBackStack();
    }

    protected void finishActivity() {
        getActivity().finish();
    }

    /** Shows the string resource of that name. */
    protected void toast(String name) {
        ToastUtil.show(mContext, AeHelper.getString(mContext, name));
    }

    protected boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // A 500 ms window from the last accepted click: clicks at 1000, 1300 and 1600 ms give
        // false, true, false, since the rejected click at 1300 does not move the mark.
        if (time - mLastClickTime < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }
}
