/*
 * Shared base of the platform presenters. A view is attached and later detached, and post sends a
 * form request to the platform domain through NetHelper. The code parses a successful answer into
 * the requested bean type and drops every result that arrives while no view is attached. All
 * callbacks run on the main thread, where NetHelper posts them.
 */
package com.dalvevo.common.pf.presenter;

import android.content.Context;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * Base of the platform presenters: holds the view and sends their requests to the platform domain.
 */
abstract class PlatformPresenter<V> {
    /**
     * One Gson instance serves every presenter; Gson can be shared across threads.
     */
    private static final Gson GSON = new Gson();
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** Takes a successful answer's bean. */
    interface OnSuccess<T> {
        void onSuccess(T bean);
    }

    /**
     * POSTs the params to the path; a successful answer reaches onSuccess as a bean of the type
     * while a view is attached, any other is shown as a toast.
     */
    <T> void post(final Context context, final String path, Map<String, String> params, final Class<T> type, final OnSuccess<T> onSuccess) {
        NetHelper.request(DomainHelper.getDomain(context, "efunPlatformPreferredUrl") + path, params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // After detachView the answer is dropped; because of this check, onSuccess code in
                // subclasses may dereference view without a null test.
                if (view == null) {
                    return;
                }
                if ("e1000".equals(result.optString("code"))) {
                    // The whole answer, not only its data, is parsed into the type, which is why
                    // the beans wrap their payload in a data field.
                    onSuccess.onSuccess(GSON.fromJson(result.toString(), type));
                } else {
                    // A non-success code takes the failure path: the code logs it with the path
                    // and shows the backend's message as a toast.
                    onError(result.optString("message"));
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e(path + ": " + message);
                // The toast appears only while a view is attached; the log line is written either
                // way.
                if (view != null) {
                    ToastUtil.show(context, message);
                }
            }
        });
    }
}
