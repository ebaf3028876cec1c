/*
 * Wraps the bind-check bean that CheckBindPresenter fills with Gson from the answer's data and
 * hands to CheckBindContract.View.
 */
package com.dalvevo.common.login.bean;

public class CheckBindResponse {

    /** Whether the device's guest account is bound, and the member account it is bound to. */
    public static class CheckBindBean {
        private String userName;
        private boolean bind;

        public String getUserName() {
            return userName;
        }

        public boolean isBind() {
            return bind;
        }
    }
}
