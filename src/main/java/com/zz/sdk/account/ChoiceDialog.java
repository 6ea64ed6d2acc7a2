/*
 * Untitled two-button dialog that reports a confirmation through a ResultCallback. The constructor
 * requests the no-title feature, inflates the layout and then binds the buttons. That order is
 * required: requestWindowFeature must come before setContentView, and findViewById only finds
 * views once the layout is set. Confirm calls onResult(true) and dismisses; cancel only dismisses,
 * so the callback hears nothing in that case.
 */
package com.zz.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.velrorex.kom.R;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.util.ResourceUtils;

public class ChoiceDialog extends Dialog implements View.OnClickListener {
    public static final int TYPE_CLOSE = 4;
    public static final int TYPE_CONFIRM = 1;
    public static final int TYPE_CANCEL = 0;
    public static final int TYPE_RETRY = 3;
    public static final int TYPE_SKIP = 2;
    private FancyButton confirmButton;
    private FancyButton cancelButton;
    private Context context;
    private ResultCallback callback;

    public ChoiceDialog(Context context, int theme, ResultCallback resultCallback) {
        super(context, theme);
        this.context = context;
        this.callback = resultCallback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResId(this.context, R.layout.abc_activity_chooser_view_list_item));
        bindButtons();
    }

    /**
     * Both views are looked up by ids resolved through ResourceUtils and cast to FancyButton
     * before this dialog is registered as their click listener.
     */
    private void bindButtons() {
        this.confirmButton = (FancyButton) findViewById(ResourceUtils.getResId(this.context, com.tybxd.yx.android.R.color.base_end_color_default));
        this.cancelButton = (FancyButton) findViewById(ResourceUtils.getResId(this.context, R.color.switch_thumb_material_light));
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity with the two stored buttons; clicks from any other view
        // fall through both branches and do nothing.
        if (view == this.confirmButton) {
            // The callback runs before dismiss, so it executes while the dialog is still showing.
            this.callback.onResult(true);
            dismiss();
        } else if (view == this.cancelButton) {
            dismiss();
        }
    }
}
