package com.dalvevo.ae.pf.config.bean;

import com.dalvevo.core.helper.NetHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed values the store page is opened with, and the page's host.
 */
public class StoreAddress extends BrowserAddress {
    private transient String host;

    public StoreAddress(String gameCode, String serverCode, String roleLevel, String roleId, String creditId, String uid,
                        String channel, String fromType, String platform, String entrance, String timestamp, String signature,
                        String remark, String language, String networkOperator, String ip, String model, String packageVersion) {
        super(gameCode, serverCode, roleLevel, roleId, creditId, uid, channel, fromType, platform, entrance, timestamp,
                signature, remark, language, networkOperator, ip, model, packageVersion);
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
