package com.dalvevo.ae.pf.entrance;

/**
 * What the game hands to the platform (PlatformManager.initPlatform): its user, role and login
 * values. uid and area are required and start empty; the others start null.
 */
public class AePlatformEntity {
    private String area = "";
    private String uid = "";
    private String roleId;
    private String serverCode;
    private String appKey;
    private String gameCode;
    private String language;
    private String platformType;
    private String payFrom;
    private String loginType;
    private String timestamp;
    private String sign;
    private String efunLevel;
    private String creditId;
    private String remark;
    /** Height of the floating icon as a share of the screen height. */
    private float floatIconLocation;
    private boolean iconRight;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEfunLevel() {
        return efunLevel;
    }

    public void setEfunLevel(String efunLevel) {
        this.efunLevel = efunLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public void setCreditId(String creditId) {
        this.creditId = creditId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getFloatIconLocation() {
        return floatIconLocation;
    }

    public void setFloatIconLocation(float floatIconLocation) {
        this.floatIconLocation = floatIconLocation;
    }

    public boolean isIconRight() {
        return iconRight;
    }

    public void setIconRight(boolean iconRight) {
        this.iconRight = iconRight;
    }
}
