/*
 * Focus listener for RegisterPage's code field; each change passes the new focus state and the
 * page's code hint to DialogUtils.applyFocusStyle.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

/**
 * Restyles RegisterPage's code hint as the code field gains or loses focus.
 */
class CodeFocusListener implements View.OnFocusChangeListener {
    final RegisterPage owner;

    CodeFocusListener(RegisterPage page) {
        this.owner = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DialogUtils.applyFocusStyle(owner.context, null, hasFocus, null, null, owner.codeHint);
    }
}
