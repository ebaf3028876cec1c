/*
 * Receives an EsdkWebView's page start, page finish and 0 to 100 load progress, each with the page
 * URL.
 */
package com.dalvevo.common.web;

/**
 * Page-load progress of an EsdkWebView.
 */
public interface ProgressListener {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onProgressChanged(String url, int progress);
}
