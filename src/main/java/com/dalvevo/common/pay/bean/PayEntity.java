/*
 * Immutable holder of the payer's user and role, all kept as the strings the caller passed,
 * including sign and timestamp, which are neither checked nor computed here.
 */
package com.dalvevo.common.pay.bean;

/**
 * The payment's user and role, as the SDK's caller hands them in.
 */
public class PayEntity {
    private String userId;
    private String roleId;
    private String roleName;
    private String level;
    private String serverCode;
    private String serverName;
    private String sign;
    private String timestamp;

    /**
     * Every argument is a String, so swapping two still compiles; keep the order userId, roleId,
     * roleName, level, serverCode, serverName, sign, timestamp.
     */
    public PayEntity(String userId, String roleId, String roleName, String level, String serverCode, String serverName, String sign, String timestamp) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.level = level;
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getLevel() {
        return level;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
