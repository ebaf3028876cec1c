/*
 * Reports the end of login to the SDK's caller: a result with its token, or a cancel.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * What the SDK's caller hands in (SharedManager.setLoginListener) to learn how login ended.
 */
public interface LoginListener {
    void onSuccess(LoginResultBean result);

    void onCancel();
}
