/*
 * Holds a Facebook sign-in result read from the ThirdUser field map. Each getter looks up one
 * fixed key and gets null when the sign-in did not supply that key.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class FacebookUser extends ThirdUser {

    public FacebookUser(Map<String, String> user) {
        super(user);
    }

    public String getId() {
        return user.get("id");
    }

    public String getBusinessToken() {
        return user.get("businessToken");
    }

    public String getBusinessIds() {
        return user.get("businessIds");
    }

    public String getToken() {
        return user.get("token");
    }

    public String getName() {
        return user.get("name");
    }
}
