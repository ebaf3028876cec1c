/*
 * Receives the parsed bind-check bean, which is null if the answer had no data.
 */
package com.dalvevo.common.login.contract;

import com.dalvevo.common.login.bean.CheckBindResponse;

public interface CheckBindContract {

    interface View extends BaseView {
        void setBindMessage(CheckBindResponse.CheckBindBean bindInfo);
    }
}
