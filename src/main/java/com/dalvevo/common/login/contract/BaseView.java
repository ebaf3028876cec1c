/*
 * Presenters read the login domain and show toasts with this context while the view is attached.
 */
package com.dalvevo.common.login.contract;

import android.content.Context;

/**
 * What every contract's View gives its presenter: the context its requests and saves need
 * (a fragment's own getContext()).
 */
public interface BaseView {
    Context getContext();
}
