package com.dalvevo.ae.pf.config.bean;

/**
 * The signed values the store page is opened with.
 */
public class StoreAddress extends BrowserAddress {

    public StoreAddress(String gameCode, String serverCode, String roleLevel, String roleId, String creditId, String uid,
                        String channel, String fromType, String platform, String entrance, String timestamp, String signature,
                        String remark, String language, String networkOperator, String ip, String model, String packageVersion) {
        super(gameCode, serverCode, roleLevel, roleId, creditId, uid, channel, fromType, platform, entrance, timestamp,
                signature, remark, language, networkOperator, ip, model, packageVersion);
    }
}
