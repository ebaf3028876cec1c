package com.dalvevo.ae.pf.config.bean;

import com.dalvevo.core.helper.NetHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed values a platform web page is opened with, and the page's host; each other field is
 * one query parameter.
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
    private transient String host;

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

    /** The address up to its query, ending with "?". */
    public void setHost(String host) {
        this.host = host;
    }

    /** The host followed by the fields of type and its superclasses as query parameters. */
    public String buildAddress(Class<?> type) {
        Map<String, String> params = new LinkedHashMap<>();
        try {
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                        field.setAccessible(true);
                        params.put(field.getName(), (String) field.get(this));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return host + NetHelper.map2String(params);
    }
}
