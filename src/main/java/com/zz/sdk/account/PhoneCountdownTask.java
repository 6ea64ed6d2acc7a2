/*
 * Timer task for PhoneRegisterView: each run decrements secondsLeft on the timer thread, then
 * posts a PhoneCountdownTickRunnable to the view's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class PhoneCountdownTask extends TimerTask {
    final PhoneRegisterView owner;

    PhoneCountdownTask(PhoneRegisterView phoneRegisterView) {
        this.owner = phoneRegisterView;
    }

    @Override
    public void run() {
        this.owner.secondsLeft--;
        this.owner.handler.post(new PhoneCountdownTickRunnable(this));
    }
}
