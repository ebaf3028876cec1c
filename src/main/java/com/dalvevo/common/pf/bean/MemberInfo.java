package com.dalvevo.common.pf.bean;

/**
 * The platform member; only the user bean's type is used so far.
 */
public class MemberInfo {

    public static class ResultBean {
    }
}
