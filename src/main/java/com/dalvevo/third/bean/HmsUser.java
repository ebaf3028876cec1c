/*
 * Holds an HMS sign-in result. Each getter reads one key from the ThirdUser field map, so a key
 * the sign-in didn't fill reads as null.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class HmsUser extends ThirdUser {

    public HmsUser(Map<String, String> user) {
        super(user);
    }

    public String getUnionId() {
        return user.get("unionId");
    }

    public String getPlayerId() {
        return user.get("playerId");
    }

    public String getAccessToken() {
        return user.get("accessToken");
    }

    public String getName() {
        return user.get("name");
    }
}
