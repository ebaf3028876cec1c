/*
 * Holds the user's email in a nested bean that BaseUserInfoContract.View receives.
 */
package com.dalvevo.common.login.bean;

public class BaseUserInfoResponse {

    public static class BaseUserInfoBean {
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
