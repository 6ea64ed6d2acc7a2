/*
 * Focus listener for the phone register view's phone field: the clear button is visible only while
 * the field is focused and non-empty, and the phone underline is restyled for the focus state.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class PhoneFieldFocusListener implements View.OnFocusChangeListener {
    final PhoneRegisterView owner;

    PhoneFieldFocusListener(PhoneRegisterView phoneRegisterView) {
        this.owner = phoneRegisterView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int visibility = View.GONE;
        if (hasFocus && this.owner.phoneInput.getText().length() > 0) {
            visibility = View.VISIBLE;
        }
        this.owner.clearButton.setVisibility(visibility);
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.phoneLine);
    }
}
