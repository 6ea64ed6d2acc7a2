/*
 * Focus listener for the phone register view's code field; it only restyles the code underline to
 * match the focus state.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class CodeFieldFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterView owner;

    CodeFieldFocusListener(PhoneRegisterView phoneRegisterView) {
        this.owner = phoneRegisterView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.codeLine);
    }
}
