/*
 * Stand-in for the repackaged fancybuttons widget (com.zz.sdk.lib.widget.fancybuttons.FancyButton):
 * a plain Button.
 */
package com.zz.sdk.lib.widget.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
