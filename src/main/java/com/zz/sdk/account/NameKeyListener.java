/*
 * Key listener for BindAccountPage's name field.
 */
package com.zz.sdk.account;

import android.view.KeyEvent;
import android.view.View;

/**
 * Deleting in the name field clears the password, which belonged to the suggested account.
 */
class NameKeyListener implements View.OnKeyListener {
    final BindAccountPage owner;

    NameKeyListener(BindAccountPage page) {
        this.owner = page;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one press clears once; returning false lets the field still
        // delete the character.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.passwordInput.setText("");
        }
        return false;
    }
}
