/*
 * Gson fills the fields from the answer's data. LoginPresenter then overwrites message with the
 * answer's top-level message before handing the result on.
 */
package com.dalvevo.common.login.bean;

/**
 * A successful login answer: the user, how they logged in and their token. status carries a
 * server notice for guest (mac) logins (e.g. "eaa036").
 */
public class LoginResultBean {
    private String userId;
    private String loginType;
    private String status;
    private String accessToken;
    private String message;

    public String getUserId() {
        return userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getStatus() {
        return status;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Called after parsing, so its value replaces any message read from data.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
