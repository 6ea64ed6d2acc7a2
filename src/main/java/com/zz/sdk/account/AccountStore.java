/*
 * A single shared instance whose public fields carry values between pages; a page sets a field and
 * a later one reads it, and nothing here resets them.
 */
package com.zz.sdk.account;

import android.content.Context;

/**
 * What one page leaves for the next one: the pending account and password, the registration
 * extras, the phone and reset token of a password reset, and whether the last account was just
 * registered.
 */
public class AccountStore {
    private static AccountStore instance;
    public String account;
    public String password;
    public String contact;
    public String extraInfo;
    public String extraData;
    public String phone;
    public String token;
    public boolean registered;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }
}
