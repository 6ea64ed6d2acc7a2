/*
 * Small wrapper that collects a title, a message and a single positive button on an
 * AlertDialog.Builder and then shows the dialog; each setter returns this for chaining.
 */
package com.zz.sdk.lib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, a message and one button.
 */
public class TipDialog {
    private final AlertDialog.Builder builder;

    public TipDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public TipDialog title(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public TipDialog message(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public TipDialog button(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialog show() {
        // Builds and shows a new dialog on each call, so calling it twice shows two dialogs.
        return builder.show();
    }
}
