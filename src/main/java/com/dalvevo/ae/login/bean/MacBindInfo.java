/*
 * A pair, fixed at construction since there are no setters, of a bound member account name and
 * whether the device's guest account is bound at all.
 */
package com.dalvevo.ae.login.bean;

/**
 * Whether this device's guest (mac) account is bound to a member account, and to which one.
 */
public class MacBindInfo {
    private String userName;
    private boolean hasBound;

    public MacBindInfo(String userName, boolean hasBound) {
        this.userName = userName;
        this.hasBound = hasBound;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasBound() {
        return hasBound;
    }
}
