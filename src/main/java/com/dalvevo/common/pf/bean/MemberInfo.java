package com.dalvevo.common.pf.bean;

/**
 * The platform member; the SDK uses only the user bean's type.
 */
public class MemberInfo {

    public static class ResultBean {
    }
}
