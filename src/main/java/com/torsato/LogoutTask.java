/*
 * Runnable for logout: when the channel is disabled or skipped, it reports success to the logout
 * listener without calling the channel; otherwise it passes the logout to the channel user module.
 */
package com.torsato;

import android.app.Activity;

import com.torsato.common.SdkManager;

class LogoutTask implements Runnable {
    final Activity activity;
    final TorsaTo sdk;

    LogoutTask(TorsaTo sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.getInstance().isChannelDisabled() || SdkManager.getInstance().isChannelSkipped()) {
            if (sdk.getLogoutListener() != null) {
                sdk.getLogoutListener().onSuccess();
            }
            return;
        }

        sdk.channel.getUser().logout(activity);
    }
}
