/*
 * Holds a Twitter sign-in result read by key from the field map; TwitterProxy puts only userId
 * into that map.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class TwitterUser extends ThirdUser {

    public TwitterUser(Map<String, String> user) {
        super(user);
    }

    public String getUserId() {
        return user.get("userId");
    }

    public String getEmail() {
        return user.get("email");
    }
}
