/*
 * Keeps PhoneRegisterView's clear button in step with the phone field: after each edit the button
 * shows only while the field has focus and is not empty.
 */
package com.zz.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows PhoneRegisterView's clear button while the focused phone field has text.
 */
class PhoneTextWatcher implements TextWatcher {
    final PhoneRegisterView owner;

    PhoneTextWatcher(PhoneRegisterView page) {
        this.owner = page;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An edit made while the field lacks focus, such as a setText from code, hides the button
        // even if text remains.
        owner.clearButton.setVisibility(owner.phoneInput.hasFocus() && s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
