/*
 * Base of the provider beans: it keeps the caller's map itself, and the subclass getters read from
 * it by key.
 */
package com.dalvevo.third.bean;

import java.util.Map;

/**
 * A signed-in third-party user: the fields its sign-in service answered, by name.
 */
public class ThirdUser {
    protected final Map<String, String> user;

    public ThirdUser(Map<String, String> user) {
        this.user = user;
    }
}
