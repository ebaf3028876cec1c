/*
 * Value object with no setters, built by TwitterActivity after a successful login: user id as a
 * decimal string, the auth token and secret, and the user name.
 */
package com.dalvevo.third.twitter;

public class TwitterUser {

    private String accessToken;
    private String secret;
    private String name;
    private String userId;

    public TwitterUser(String userId, String accessToken, String secret, String userName) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.secret = secret;
        this.name = userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getName() {
        return name;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }
}
