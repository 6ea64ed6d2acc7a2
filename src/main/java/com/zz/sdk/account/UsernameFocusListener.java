/*
 * Focus listener for PhoneVerifyView's phone field: it sets the clear button's visibility and then
 * restyles the phone underline. Both steps run on every focus change, whether focus is gained or
 * lost.
 */
package com.zz.sdk.account;

import android.view.View;

import com.zz.sdk.util.DialogUtils;

class UsernameFocusListener implements View.OnFocusChangeListener {
    final PhoneVerifyView owner;

    UsernameFocusListener(PhoneVerifyView view) {
        this.owner = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clear button shows only while the field is focused and not empty.
        int visibility = View.GONE;
        if (hasFocus && this.owner.phoneInput.getText().length() > 0) {
            visibility = View.VISIBLE;
        }
        this.owner.clearButton.setVisibility(visibility);
        // Runs after the visibility update, with the same hasFocus value.
        DialogUtils.applyFocusStyle(this.owner.activity, null, hasFocus, null, null, this.owner.phoneLine);
    }
}
