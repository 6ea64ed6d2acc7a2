/*
 * Focus listener for the register view's account field: it restyles the account underline for the
 * focus state, and it shows the clear button only while the field is focused and holds text.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class AccountFieldFocusListener implements View.OnFocusChangeListener {

    final AccountRegisterView owner;

    AccountFieldFocusListener(AccountRegisterView accountRegisterView) {
        this.owner = accountRegisterView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.accountLine);
        this.owner.accountClear.setVisibility((!hasFocus || this.owner.accountInput.getText().length() <= 0) ? View.GONE : View.VISIBLE);
    }
}
