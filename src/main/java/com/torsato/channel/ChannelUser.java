/*
 * Drives the zz SDK account pages and reports the results to the listeners stored on the TorsaTo
 * singleton. login and switchAccount start AccountActivity with a callback. A null result becomes
 * a cancel, and any other result is cast to Account and becomes a success. logout ends the session
 * directly. Every success replaces the shared userInfo field that getUserInfo returns.
 */
package com.torsato.channel;

import android.app.Activity;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.bean.UserInfo;
import com.zz.sdk.account.AccountActivity;
import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;

public class ChannelUser {
    private static final String TAG = "frameLib.ChannelUser";

    /** The user of the last login or switch; null when logged out. */
    UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The zz pages log in with the last account at once; a login reaches ILoginListener. */
    public void login(Activity activity) {
        Log.d(TAG, "login");
        AccountActivity.start(activity, true, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // A null result means the pages closed without an account; userInfo keeps its
                // previous value.
                if (result == null) {
                    TorsaTo.getInstance().getLoginListener().onCancel();
                } else {
                    // toUserInfo stores the user before the listener is called, so getUserInfo
                    // already returns the new user inside onSuccess.
                    TorsaTo.getInstance().getLoginListener().onSuccess(toUserInfo((Account) result));
                }
            }
        });
    }

    /** The zz pages show the last account without logging in, so another can be chosen. */
    public void switchAccount(Activity activity) {
        Log.d(TAG, "switch account");
        AccountActivity.start(activity, false, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result == null) {
                    TorsaTo.getInstance().getSwitchAccountListener().onCancel();
                } else {
                    TorsaTo.getInstance().getSwitchAccountListener().onSuccess(toUserInfo((Account) result));
                }
            }
        });
    }

    /** Ends the zz session and forgets the user. */
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        AccountApi.getInstance(activity).logout();
        // Cleared before the listener runs, so the logout listener sees no current user.
        userInfo = null;
        TorsaTo.getInstance().getLogoutListener().onSuccess();
    }

    private UserInfo toUserInfo(Account account) {
        // Copies uid, userName and token from the zz account into a new UserInfo, replacing the
        // stored one.
        userInfo = new UserInfo(account.uid, account.userName, account.token);
        return userInfo;
    }
}
