/*
 * Holds a Google sign-in result; its id and name are read by key from the ThirdUser field map.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class GoogleUser extends ThirdUser {

    public GoogleUser(Map<String, String> user) {
        super(user);
    }

    public String getId() {
        return user.get("id");
    }

    public String getName() {
        return user.get("name");
    }
}
