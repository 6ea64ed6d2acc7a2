/*
 * Callback pair for a login outcome: the account and token on success, a message on failure.
 */
package com.zz.sdk.util;

import com.zz.sdk.model.Account;

/**
 * Told the outcome of AccountApi.handleLoginResult.
 */
public interface LoginListener {
    void onLoginSuccess(Account account, String token);

    void onLoginFailed(String message);
}
