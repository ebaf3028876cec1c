/*
 * Phone login uses the login View unchanged, so LoginPresenter can drive it.
 */
package com.dalvevo.common.login.contract;

public interface PhoneLoginContract {

    interface View extends LoginContract.View {
    }
}
