/*
 * Holds one login method from the server's list: its type name, its sort position and the string
 * of excluded versions, and orders instances by position alone.
 */
package com.dalvevo.ae.login.bean;

/**
 * One login method to offer ("efun", "mac", "phonelogin", "fb", ...) and its place in the list.
 * version lists the version codes, comma-separated, that must not offer it.
 */
public class LoginOrderBean implements Comparable<LoginOrderBean> {
    private String logintype;
    private int order;
    private String version;

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getVersion() {
        return version;
    }

    /** Ascending order. */
    @Override
    public int compareTo(LoginOrderBean other) {
        // Integer.compare keeps the sign right where subtracting large orders would overflow;
        // equal orders compare as 0.
        return Integer.compare(order, other.order);
    }
}
