/*
 * The outcomes of asking for an email code: sent, or the behaviour captcha first. Other errors are
 * toasted.
 */
package com.dalvevo.common.login.contract;

public interface VerifyCodeContract {

    interface View extends BaseView {
        void sendCodeSuccess(String message);

        /** The server wants the behaviour captcha at url before it sends the code. */
        void showBehavior(String url);
    }
}
