/*
 * Shows a TipDialog with the message and an OK button without a listener, and returns the shown
 * dialog so the caller can dismiss it.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.app.Dialog;

import com.zz.sdk.lib.widget.TipDialog;

/**
 * The server's notice, with one button that closes it.
 */
class NoticeDialog {

    static Dialog show(Activity activity, String message) {
        return new TipDialog(activity).message(message).button(activity.getString(android.R.string.ok), null).show();
    }
}
