/*
 * Each subclass builds its params, calls send with a path and reads code, message and data in an
 * Answer. attachView must come before send, and the View's context supplies the login domain.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.contract.BaseView;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

/**
 * Holds the attached View and sends requests to the login domain. Nothing is sent while no View is
 * attached, and an answer that arrives after detachView is dropped.
 */
public class BasePresenter<V extends BaseView> {
    /**
     * The code every presenter treats as success; any other code, including "", takes its failure
     * branch.
     */
    public static final String SUCCESS = "e1000";

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    /** What the backend answered; code is "" when the request failed. */
    protected interface Answer {
        void on(String code, String message, JSONObject data);
    }

    protected void send(String path, Map<String, String> params, final Answer answer) {
        if (mView == null) {
            return;
        }
        String url = DomainHelper.getDomain(mView.getContext(), "efunLoginPreferredUrl") + path;
        NetHelper.request(url, params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // Checked again because the View may be detached while the request is in flight.
                if (mView != null) {
                    // optString gives "" for a missing code or message, and optJSONObject gives
                    // null data.
                    answer.on(result.optString("code"), result.optString("message"), result.optJSONObject("data"));
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    answer.on("", message, null);
                }
            }
        });
    }

    protected static <T> T fromJson(JSONObject data, Class<T> clazz) {
        // Makes a new Gson on each call; null data gives null, not an empty bean.
        return data == null ? null : new Gson().fromJson(data.toString(), clazz);
    }

    protected void toast(String message) {
        ToastUtil.show(mView.getContext(), message);
    }
}
