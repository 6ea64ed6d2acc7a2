/*
 * Timer task that ticks PhoneVerifyView's countdown once per scheduled run and hands the visible
 * update to CountdownTickRunnable on the view's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class VerifyCountdownTask extends TimerTask {
    final PhoneVerifyView owner;

    VerifyCountdownTask(PhoneVerifyView view) {
        this.owner = view;
    }

    @Override
    public void run() {
        // This runs on the timer thread, so the button update is posted through the owner's
        // handler.
        this.owner.secondsLeft--;
        this.owner.handler.post(new CountdownTickRunnable(this));
    }
}
