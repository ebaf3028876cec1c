/*
 * Callers pick the path and parameters and call login; one switch sends each answer, by its code,
 * to a single View method. BindEmailPresenter and VerifyCodePresenter compare against the
 * ANNOUNCEMENT and BEHAVIOR codes here. undoCancel stands apart: it reports success or failure for
 * a cancel token from an earlier CANCELLED answer.
 */
package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a login request and hands its outcome to the View; undoes an account cancellation.
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> {
    public static final String WRONG_PASSWORD = "e1101";
    public static final String BLOCKED = "e1102";
    public static final String CANCELLED = "e1103";
    public static final String CAPTCHA = "e1104";
    public static final String BEHAVIOR = "e1105";
    public static final String TOP_UP = "e1106";
    public static final String ANNOUNCEMENT = "e1107";

    /**
     * Protected, so only subclasses and this package can start a login.
     */
    protected void login(String path, Map<String, String> params) {
        send(path, params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                switch (code) {
                    case SUCCESS:
                        LoginResultBean result = fromJson(data, LoginResultBean.class);
                        // Copies the top-level message into the result, replacing any message Gson
                        // read from data.
                        result.setMessage(message);
                        mView.loginSucceed(result);
                        break;
                    case WRONG_PASSWORD:
                        // A wrong password is both toasted and reported, so the View needs no
                        // toast of its own.
                        toast(message);
                        mView.onPasswordWrong(message);
                        break;
                    case BLOCKED:
                        mView.onAccountBlocked(message);
                        break;
                    case CANCELLED:
                        mView.accountCancel(data.optString("userId"), message, data.optString("cancelToken"));
                        break;
                    case CAPTCHA:
                        mView.showCaptcha();
                        break;
                    case BEHAVIOR:
                        mView.showBehavior(data.optString("url"));
                        break;
                    case TOP_UP:
                        // single is false when data is missing or has no single field.
                        mView.onTopUp(message, data != null && data.optBoolean("single"));
                        break;
                    case ANNOUNCEMENT:
                        mView.onAnnouncement(message);
                        break;
                    default:
                        // Anything else, e.g. an unknown code or "" from a network error, is
                        // toasted and then reported.
                        toast(message);
                        mView.loginFailed(message);
                        break;
                }
            }
        });
    }

    /**
     * cancelToken is the one that accountCancel handed the View.
     */
    public void undoCancel(String cancelToken) {
        Map<String, String> params = new HashMap<>();
        params.put("cancelToken", cancelToken);
        send("login/undoCancel", params, new Answer() {
            @Override
            public void on(String code, String message, JSONObject data) {
                if (SUCCESS.equals(code)) {
                    mView.undoCancelSucceed(message);
                } else {
                    mView.undoCancelFailed(message);
                }
            }
        });
    }
}
