package com.dalvevo.ae.pf.config.bean;

/**
 * The signed values a platform web page is opened with; each field is one query parameter.
 */
public class BrowserAddress {
    private final String gameCode;
    private final String serverCode;
    private final String roleLevel;
    private final String roleId;
    private final String creditId;
    private final String uid;
    private final String channel;
    private final String fromType;
    private final String platform;
    private final String entrance;
    private final String timestamp;
    private final String signature;
    private final String remark;
    private final String language;
    private final String networkOperator;
    private final String ip;
    private final String model;
    private final String packageVersion;

    public BrowserAddress(String gameCode, String serverCode, String roleLevel, String roleId, String creditId, String uid,
                          String channel, String fromType, String platform, String entrance, String timestamp, String signature,
                          String remark, String language, String networkOperator, String ip, String model, String packageVersion) {
        this.gameCode = gameCode;
        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.creditId = creditId;
        this.uid = uid;
        this.channel = channel;
        this.fromType = fromType;
        this.platform = platform;
        this.entrance = entrance;
        this.timestamp = timestamp;
        this.signature = signature;
        this.remark = remark;
        this.language = language;
        this.networkOperator = networkOperator;
        this.ip = ip;
        this.model = model;
        this.packageVersion = packageVersion;
    }
}
