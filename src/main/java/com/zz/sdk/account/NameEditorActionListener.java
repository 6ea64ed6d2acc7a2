/*
 * Editor-action listener for BindAccountPage's name field.
 */
package com.zz.sdk.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key in the name field moves on to the password field.
 */
class NameEditorActionListener implements TextView.OnEditorActionListener {
    final BindAccountPage owner;

    NameEditorActionListener(BindAccountPage page) {
        this.owner = page;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning requestFocus's result marks the action handled only when focus moved;
        // otherwise the default action runs.
        return owner.passwordInput.requestFocus();
    }
}
