/*
 * AlertDialog.Builder subclass whose overridden title, message and positive-button setters return
 * CommonDialog, so a chain of those calls keeps the subclass type. Other builder setters still
 * return the base builder type.
 */
package com.zz.sdk.lib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Alert dialog builder whose setters chain as CommonDialog.
 */
public class CommonDialog extends AlertDialog.Builder {

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public CommonDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommonDialog setMessage(CharSequence message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public CommonDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }
}
