/*
 * Plain record of one stored login, with public fields that AccountDao and AccountApi read and
 * write directly; uid and token are set after construction.
 */
package com.zz.sdk.model;

/**
 * An account that logged in on this device. Type 0 logs in by name and password, type 1 is a
 * phone account that logs in again by its token.
 */
public class Account {
    public String userName;
    public String password;
    public int type;
    public String uid;
    public String token;

    /**
     * uid and token start as null.
     */
    public Account(String userName, String password, int type) {
        this.userName = userName;
        this.password = password;
        this.type = type;
    }

    public String getLoginName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }
}
