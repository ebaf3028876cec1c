/*
 * Extends LoginPresenter with the part every login shares: a request helper that merges common
 * fields into the parameters, and finishLogin, which the concrete presenters call once their own
 * saving is done.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.presenter.LoginPresenter;

import java.util.Map;

/**
 * The login presenters' common part: the request and what happens after a login succeeded.
 */
class AeBasePresenter extends LoginPresenter {

    protected void login(String path, Map<String, String> params, String captcha, String accessToken, Map<String, String> extra) {
        // captcha and accessToken may be null; they are put first, so a key of the same name in
        // extra, applied after them, overrides them.
        params.put("captcha", captcha);
        params.put("accessToken", accessToken);
        if (extra != null) {
            params.putAll(extra);
        }
        login(path, params);
    }

    /**
     * Saves the user for the next start (the Welcome screens read it), hands the result to the
     * caller's LoginListener and closes the login screens.
     */
    protected void finishLogin(String loginType, LoginResultBean result) {
        Context context = mView.getContext();
        // Saved before the listener runs, so anything the listener starts already finds the new
        // login stored.
        DataManager.saveLogin(context, loginType, result.getUserId(), result.getAccessToken());
        LoginListener listener = SharedManager.getInstance().getLoginListener();
        if (listener != null) {
            listener.onSuccess(result);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
