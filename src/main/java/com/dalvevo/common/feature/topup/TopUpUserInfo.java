/*
 * Collects the top-up page's query parameters in a map that TopUpManager turns into the URL's
 * query. Each setter stores one key; setting a key again replaces its value but keeps its first
 * place.
 */
package com.dalvevo.common.feature.topup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the top-up page is opened with: the flags and, for a payment, the user and role.
 */
public class TopUpUserInfo {
    /**
     * Insertion-ordered, so the query lists the keys in the order the setters were first called.
     */
    final Map<String, String> params = new LinkedHashMap<>();

    public void setLogin(boolean login) {
        // Booleans are stored as "true" or "false".
        params.put("login", String.valueOf(login));
    }

    public void setGoToTopUp(boolean goToTopUp) {
        params.put("goToTopUp", String.valueOf(goToTopUp));
    }

    public void setUserId(String userId) {
        params.put("userId", userId);
    }

    public void setRoleId(String roleId) {
        params.put("roleId", roleId);
    }

    public void setRoleName(String roleName) {
        params.put("roleName", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        params.put("roleLevel", roleLevel);
    }

    public void setServerCode(String serverCode) {
        params.put("serverCode", serverCode);
    }

    public void setServerName(String serverName) {
        params.put("serverName", serverName);
    }

    public void setSign(String sign) {
        params.put("sign", sign);
    }

    public void setTimestamp(String timestamp) {
        params.put("timestamp", timestamp);
    }
}
