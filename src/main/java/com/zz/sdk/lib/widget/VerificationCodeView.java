/*
 * Text view that displays a verification code set through setvCode, and keeps a flag saying
 * whether that code came from the server.
 */
package com.zz.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a verification code; a tap goes to the click listener, which asks for a new one.
 */
public class VerificationCodeView extends TextView {
    /** Whether the code shown comes from the server. */
    private boolean netCode;

    public VerificationCodeView(Context context) {
        super(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setvCode(String code) {
        // Replaces the shown text directly; a null code shows empty text.
        setText(code);
    }

    public void setNetCode(boolean netCode) {
        this.netCode = netCode;
    }
}
