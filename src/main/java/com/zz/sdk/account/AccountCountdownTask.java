/*
 * Timer task that, on each run, decrements the register view's secondsLeft on the timer thread and
 * then posts a CountdownTicker to the view's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class AccountCountdownTask extends TimerTask {
    final AccountRegisterView view;

    AccountCountdownTask(AccountRegisterView accountRegisterView) {
        this.view = accountRegisterView;
    }

    @Override
    public void run() {
        this.view.secondsLeft--;
        this.view.handler.post(new CountdownTicker(this));
    }
}
