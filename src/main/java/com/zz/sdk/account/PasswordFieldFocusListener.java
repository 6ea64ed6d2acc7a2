/*
 * Focus listener for the account register view's password field; it restyles the password
 * underline to show whether the field has focus.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class PasswordFieldFocusListener implements View.OnFocusChangeListener {
    final AccountRegisterView owner;

    PasswordFieldFocusListener(AccountRegisterView accountRegisterView) {
        this.owner = accountRegisterView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.passwordLine);
    }
}
