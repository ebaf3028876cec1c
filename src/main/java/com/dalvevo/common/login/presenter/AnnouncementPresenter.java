/*
 * Asks the login domain for the current announcement with no parameters. On success the View gets
 * a bean, whose data is null if the answer had none. Any other code, including a network error's
 * empty code, is a failure.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.contract.AnnouncementContract;

import org.json.JSONObject;

import java.util.HashMap;

public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.View> {

    public void loginAnnouncement() {
        send("login/announcement", new HashMap<>(), new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.onAnnouncementSuccess(new AnnouncementBean(fromJson(data, AnnouncementBean.Data.class)));
                } else {
                    mView.onAnnouncementFail();
                }
            }
        });
    }
}
