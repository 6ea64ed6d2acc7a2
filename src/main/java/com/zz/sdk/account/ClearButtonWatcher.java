/*
 * Text watcher that shows or hides a clear button and a hint view after each edit. A view becomes
 * VISIBLE when the clear button has focus or the text is non-empty, and GONE otherwise. The two
 * other TextWatcher callbacks do nothing.
 */
package com.zz.sdk.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
    final AccountRegisterView owner;
    View clearButton;
    View hintButton;

    public ClearButtonWatcher(AccountRegisterView accountView, View clearButton, View hintButton) {
        this.owner = accountView;
        this.clearButton = clearButton;
        this.hintButton = hintButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Starts as GONE so the hint view stays hidden unless the focus-or-text test below passes;
        // for example, empty text with an unfocused clear button leaves both views GONE.
        int visibility = View.GONE;
        if (this.clearButton != null) {
            this.clearButton.setVisibility((this.clearButton.hasFocus() || s.length() != 0) ? View.VISIBLE : View.GONE);
        }
        if (this.hintButton != null) {
            if (this.clearButton.hasFocus() || s.length() != 0) {
                visibility = View.VISIBLE;
            }
            this.hintButton.setVisibility(visibility);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
