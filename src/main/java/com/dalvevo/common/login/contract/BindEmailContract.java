/*
 * What BindEmailPresenter calls: verify succeeded, bind succeeded, email already bound, or a
 * closing announcement. Other errors become toasts instead.
 */
package com.dalvevo.common.login.contract;

public interface BindEmailContract {

    interface View extends BaseView {
        /** The email may be bound: a code can be sent to it. */
        void verifySucceed();

        void emailBindSucceed(String message);

        /** The account already has an email. */
        void emailBinded(String message);

        void onAnnouncement(String message);
    }
}
