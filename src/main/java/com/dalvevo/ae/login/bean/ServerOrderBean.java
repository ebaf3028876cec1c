/*
 * Wraps the list of login methods; nothing here creates the list, so getLogintype returns null
 * until it is filled.
 */
package com.dalvevo.ae.login.bean;

import java.util.ArrayList;

/**
 * The "login" config value: the login methods the server wants offered.
 */
public class ServerOrderBean {
    private ArrayList<LoginOrderBean> logintype;

    public ArrayList<LoginOrderBean> getLogintype() {
        return logintype;
    }
}
