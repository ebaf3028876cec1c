/*
 * Asks the login domain whether a third-party id on a platform is bound. On success the View gets
 * the parsed bean; otherwise the message is toasted.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.contract.CheckBindContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CheckBindPresenter extends BasePresenter<CheckBindContract.View> {

    /** Asks whether the device's (type "mac") account is bound to a member account. */
    public void getBindMessage(String thirdId, String type, String unused1, String unused2) {
        Map<String, String> params = new HashMap<>();
        params.put("thirdId", thirdId);
        params.put("platform", type);
        send("login/checkBind", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    // Null data gives a null bean, so the View receives null in that case.
                    mView.setBindMessage(fromJson(data, CheckBindResponse.CheckBindBean.class));
                } else {
                    toast(message);
                }
            }
        });
    }
}
