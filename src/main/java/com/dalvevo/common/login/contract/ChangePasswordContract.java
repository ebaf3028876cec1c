/*
 * Receives the account and the server's message once a password change succeeds.
 */
package com.dalvevo.common.login.contract;

public interface ChangePasswordContract {

    interface View extends BaseView {
        void changeSucceed(String account, String message);
    }
}
