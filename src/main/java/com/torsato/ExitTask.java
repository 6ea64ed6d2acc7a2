/*
 * Runnable for exit: notifies the inner helper, then either reports success to the exit listener
 * or passes the exit to the channel SDK.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.common.SdkInnerHelper;
import com.torsato.common.SdkManager;

class ExitTask implements Runnable{
    final Activity activity;
    final TorsaTo sdk;

    ExitTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs before the channel check, so every exit reaches the helper.
        SdkInnerHelper.getInstance().onExit();

        if (SdkManager.getInstance().isChannelDisabled() || SdkManager.getInstance().isChannelSkipped()) {
            if (sdk.getExitListener() != null) {
                sdk.getExitListener().onSuccess();
            }
            return;
        }

        sdk.channel.getSdk().exit(activity);
    }
}
