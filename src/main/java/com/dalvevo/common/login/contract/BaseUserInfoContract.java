/*
 * The screen that receives the user's email bean, with a context as every BaseView has.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.BaseUserInfoResponse;

public interface BaseUserInfoContract {

    interface View extends BaseView {
        void setBaseUserInfo(BaseUserInfoResponse.BaseUserInfoBean userInfo);
    }
}
