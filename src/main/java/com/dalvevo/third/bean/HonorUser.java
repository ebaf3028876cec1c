/*
 * Holds an Honor sign-in result whose union id, open id and id token are read by key from the
 * shared field map.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class HonorUser extends ThirdUser {

    public HonorUser(Map<String, String> user) {
        super(user);
    }

    public String getUnionId() {
        return user.get("unionId");
    }

    public String getOpenId() {
        return user.get("openId");
    }

    public String getIdToken() {
        return user.get("idToken");
    }
}
