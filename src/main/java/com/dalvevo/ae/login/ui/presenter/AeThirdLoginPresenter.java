/*
 * Sends third-party and guest logins to "login/third" with a null accessToken, so any token value
 * comes from an "accessToken" entry in extra. After success it saves the third id under its
 * platform and finishes with the platform as the login type.
 */
package com.dalvevo.ae.login.ui.presenter;

import android.content.Context;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.common.login.bean.LoginResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party and guest (platform "mac", the device id) login.
 */
public class AeThirdLoginPresenter extends AeBasePresenter {

    public void facebookLogin(String fbUserId, String businessToken, String businessIds, String captcha, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        // Facebook is fixed as platform "fb" and sends a business token and ids instead of a third
        // token.
        params.put("platform", "fb");
        params.put("thirdId", fbUserId);
        params.put("businessToken", businessToken);
        params.put("businessIds", businessIds);
        login("login/third", params, captcha, null, extra);
    }

    /** thirdToken is the provider's token; extra may carry the saved "accessToken". */
    public void thirdLogin(String platform, String thirdId, String unused, String thirdToken, String captcha, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("thirdId", thirdId);
        params.put("thirdToken", thirdToken);
        login("login/third", params, captcha, null, extra);
    }

    public void afterLogin(LoginResultBean result, String thirdId, String platform) {
        Context context = mView.getContext();
        DataManager.saveThirdId(context, platform, thirdId);
        // Only a guest login also records the mac user id and adds one to the guest login count.
        if ("mac".equals(platform)) {
            DataManager.saveMacLogin(context, result.getUserId());
        }
        finishLogin(platform, result);
    }
}
