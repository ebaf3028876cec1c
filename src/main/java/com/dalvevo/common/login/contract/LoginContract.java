/*
 * LoginPresenter maps each backend code to exactly one of these methods. Unknown codes reach
 * loginFailed after a toast, and a wrong password is toasted too.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.LoginResultBean;

/**
 * The outcomes of a login request (account, phone or third-party) and of undoing a cancellation.
 */
public interface LoginContract {

    interface View extends BaseView {
        void loadCaptcha(byte[] captcha);

        /**
         * result carries the server's message in getMessage.
         */
        void loginSucceed(LoginResultBean result);

        void loginFailed(String message);

        /** The server wants an image captcha with the next attempt. */
        void showCaptcha();

        /** The server wants the behaviour captcha at url with the next attempt. */
        void showBehavior(String url);

        /**
         * Called after the presenter has already toasted message.
         */
        void onPasswordWrong(String message);

        void onAccountBlocked(String message);

        /** The account is cancelled; cancelToken undoes it (undoCancel). */
        void accountCancel(String userId, String message, String cancelToken);

        /**
         * Answers to undoCancel; any code but success counts as a failure.
         */
        void undoCancelSucceed(String message);

        void undoCancelFailed(String message);

        /** Login is closed by an announcement. */
        void onAnnouncement(String message);

        /** The account must top up first; single: one button only. */
        void onTopUp(String message, boolean single);
    }
}
