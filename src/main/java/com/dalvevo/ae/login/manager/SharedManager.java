/*
 * Holds, in one process-wide object, the state the login screens share: the guest-account bind
 * info, the caller's login and bind callbacks, and flags set before the screens start. Every
 * reader and writer goes through getInstance, so values the SDK's caller sets are seen by all
 * pages until the process ends or they are set again.
 */
package com.dalvevo.ae.login.manager;

import com.dalvevo.ae.login.bean.MacBindInfo;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.MacBindAccountCallback;

/**
 * The login screens' state for the app's process, and what the SDK's caller hands in before it starts
 * them (the listeners and the customer-service mode).
 */
public class SharedManager {
    private static SharedManager instance;

    /**
     * Null until setMacBindInfo is called.
     */
    private MacBindInfo macBindInfo;
    /**
     * Null unless the caller sets it; AeBasePresenter.finishLogin checks for null before notifying
     * it.
     */
    private LoginListener loginListener;
    private MacBindAccountCallback macBindAccountCallback;
    private boolean cs;
    private boolean inMultiWindowMode;
    /** 1: agreed to the user agreement, 2: refused. */
    private int userAgreement;

    public static SharedManager getInstance() {
        // Created on the first call and reused afterwards; nothing here ever resets it.
        if (instance == null) {
            instance = new SharedManager();
        }
        return instance;
    }

    public MacBindInfo getMacBindInfo() {
        return macBindInfo;
    }

    public void setMacBindInfo(MacBindInfo macBindInfo) {
        this.macBindInfo = macBindInfo;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public MacBindAccountCallback getMacBindAccountCallback() {
        return macBindAccountCallback;
    }

    public void setMacBindAccountCallback(MacBindAccountCallback macBindAccountCallback) {
        this.macBindAccountCallback = macBindAccountCallback;
    }

    /** Customer-service mode: only the member-account login is offered. */
    public boolean isCs() {
        return cs;
    }

    public void setCs(boolean cs) {
        this.cs = cs;
    }

    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        this.inMultiWindowMode = inMultiWindowMode;
    }

    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }
}
