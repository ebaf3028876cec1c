package com.dalvevo.common.login.presenter;

import com.dalvevo.common.login.contract.BaseUserInfoContract;

/**
 * Only attached and detached by the Welcome screens; it sends nothing.
 */
public class BaseUserInfoPresenter extends BasePresenter<BaseUserInfoContract.View> {
}
