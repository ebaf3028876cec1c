/*
 * Holds a Vk sign-in result. VkProxy builds it from the named fields the sign-in returns, and each
 * getter reads one of them, giving null when absent.
 */
package com.dalvevo.third.bean;

import java.util.Map;

public class VkUser extends ThirdUser {

    public VkUser(Map<String, String> user) {
        super(user);
    }

    public String getUserId() {
        return user.get("userId");
    }

    public String getIdToken() {
        return user.get("idToken");
    }

    public String getFirstName() {
        return user.get("firstName");
    }

    public String getLastName() {
        return user.get("lastName");
    }
}
