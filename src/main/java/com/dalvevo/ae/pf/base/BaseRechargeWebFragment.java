package com.dalvevo.ae.pf.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.web.EsdkWebView;

/**
 * Base of the platform's web pages: a web view that opens getUrl().
 */
public abstract class BaseRechargeWebFragment extends Fragment {
    private EsdkWebView mWebView;

    protected abstract String getModuleId();

    protected abstract String getUrl();

    protected Context context() {
        return getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new EsdkWebView(context(), null);
        mWebView.setEsdkWebViewClient(getActivity());
        mWebView.loadUrl(getUrl());
        return mWebView;
    }

    /** Opens the page's own address again. */
    protected void reLoad() {
        mWebView.loadUrl(getUrl());
    }
}
