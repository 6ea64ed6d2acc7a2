/*
 * On a focus change of the register view's contact field, it restyles the contact underline and
 * shows the clear button only when the field is focused with text. It also stores
 * DialogUtils.updateEyeButton's result in eyeEnabled, which gates eye-button clicks.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class ContactFieldFocusListener implements View.OnFocusChangeListener {

    final AccountRegisterView owner;

    ContactFieldFocusListener(AccountRegisterView accountRegisterView) {
        this.owner = accountRegisterView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.contactLine);
        this.owner.contactClear.setVisibility(hasFocus && this.owner.contactInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        this.owner.eyeEnabled = DialogUtils.updateEyeButton(hasFocus, this.owner.contactEyeButton);
    }
}
