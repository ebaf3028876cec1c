/*
 * Has only a failure hook; nothing reports success through it.
 */
package com.dalvevo.common.login.contract;

/**
 * What the SDK's caller hands in (SharedManager.setMacBindAccountCallback) for the bind flow.
 */
public interface MacBindAccountCallback {
    void onFail();
}
