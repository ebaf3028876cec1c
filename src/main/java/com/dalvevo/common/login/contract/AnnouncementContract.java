/*
 * The screen side of AnnouncementPresenter: a parsed announcement on success, or a bare failure
 * for any other answer.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.AnnouncementBean;

public interface AnnouncementContract {

    interface View extends BaseView {
        void onAnnouncementSuccess(AnnouncementBean announcement);

        void onAnnouncementFail();
    }
}
