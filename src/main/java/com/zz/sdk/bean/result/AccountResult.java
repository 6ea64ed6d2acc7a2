/*
 * Reads the reset token from a check answer; null when data is not an object or has no token.
 */
package com.zz.sdk.bean.result;

/**
 * The answer to a reset-code check: data {"token": reset token}.
 */
public class AccountResult extends ApiResult {

    public String getToken() {
        return dataString("token");
    }
}
