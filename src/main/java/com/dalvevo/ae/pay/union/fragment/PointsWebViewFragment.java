/*
 * Shows a points page in an EsdkWebView inside a fragment, with a progress bar and an optional
 * close button. The arguments must hold a "url" string and may hold "needCloseButton". Back
 * presses and the close button both pop the fragment only when the host is PurchaseUnionActivity.
 * The host has to forward activity results through activityResult, and only after onCreateView has
 * set the web view.
 */
package com.dalvevo.ae.pay.union.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pay.union.PurchaseUnionActivity;
import com.dalvevo.common.web.EsdkWebView;
import com.dalvevo.common.web.ProgressListener;

public class PointsWebViewFragment extends BaseFragment {

    private EsdkWebView mPayWebView;
    private ProgressBar mProgressBar;

    private void close() {
        // Inside any other activity this does nothing, so back presses and the close button leave
        // the fragment in place there.
        if (getActivity() instanceof PurchaseUnionActivity) {
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Throws if called before onCreateView, since mPayWebView is still null then.
        mPayWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.e_ae_purchase_fragment_webview, container, false);
        mPayWebView = root.findViewById(R.id.purchase_webview);
        mProgressBar = root.findViewById(R.id.purchase_progress);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must not be null, and a missing "url" yields null passed to loadUrl.
        String url = this.getArguments().getString("url");
        // The button is only made visible when the flag is true; with the default false,
        // visibility is left as the layout set it.
        if (this.getArguments().getBoolean("needCloseButton", false)) {
            View closeBtn = view.findViewById(R.id.iv_web_fragment_close);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        mPayWebView.setProgressListener(new ProgressListener() {
            @Override
            public void onPageFinished(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgressChanged(String url, int progress) {
                // The bar is hidden early once loading passes 80, for example at 81, instead of
                // waiting for onPageFinished.
                if (mProgressBar != null && progress > 80) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        // Both clients are set before loadUrl, so the first page load already goes through them.
        mPayWebView.setEsdkWebViewClient(this.getActivity());
        mPayWebView.setEsdkChromeClient(this.getActivity());
        mPayWebView.loadUrl(url);
    }
}
