package com.zz.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear and hint views while the field is focused or has text, and hides them (GONE)
 * otherwise.
 */
class ClearButtonWatcher implements TextWatcher {
    final AccountRegisterView owner;
    View clearButton;
    View hintButton;

    public ClearButtonWatcher(AccountRegisterView accountView, View view, View view2) {
        this.owner = accountView;
        this.clearButton = view;
        this.hintButton = view2;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Starts as GONE and is only set to VISIBLE when the field is focused or not empty.
        int i = View.GONE;
        if (this.clearButton != null) {
            View view = this.clearButton;
            int i2 = (this.clearButton.hasFocus() || editable.length() != 0) ? View.VISIBLE : View.GONE;
            view.setVisibility(i2);
        }
        if (this.hintButton != null) {
            View view2 = this.hintButton;
            // The hint view follows the clear view's focus, not its own.
            if (this.clearButton.hasFocus() || editable.length() != 0) {
                i = View.VISIBLE;
            }
            view2.setVisibility(i);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
