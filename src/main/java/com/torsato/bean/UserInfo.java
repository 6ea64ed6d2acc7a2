/*
 * Immutable holder of the logged-in user's id, name and token, all fixed at construction.
 */
package com.torsato.bean;

/**
 * The channel's logged-in user.
 */
public class UserInfo {
    private final String uid;
    private final String username;
    private final String token;

    public UserInfo(String uid, String username, String token) {
        this.uid = uid;
        this.username = username;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    /**
     * Leaves out the token, so logging this object does not print it.
     */
    @Override
    public String toString() {
        return "UserInfo{uid='" + uid + "', username='" + username + "'}";
    }
}
