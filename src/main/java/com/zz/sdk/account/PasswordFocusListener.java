/*
 * Focus listener for a PhoneVerifyView field; it restyles the owner's codeLine underline for the
 * focus state and does nothing else.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneVerifyView owner;

    PasswordFocusListener(PhoneVerifyView view) {
        this.owner = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.codeLine);
    }
}
