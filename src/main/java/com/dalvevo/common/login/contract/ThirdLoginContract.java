/*
 * Third-party login shares the login View as is, with no extra callbacks.
 */
package com.dalvevo.common.login.contract;

public interface ThirdLoginContract {

    interface View extends LoginContract.View {
    }
}
