package com.zz.sdk.account;

import java.util.TimerTask;

class AccountCountdownTask extends TimerTask {
    final AccountRegisterView owner;

    AccountCountdownTask(AccountRegisterView accountRegisterView) {
        this.owner = accountRegisterView;
    }

    @Override
    public void run() {
        AccountRegisterView accountRegisterView = this.owner;
        // The decrement runs on the timer thread, and the display update is left to the posted
        // CountdownTicker.
        accountRegisterView.secondsLeft--;
        this.owner.handler.post(new CountdownTicker(this));
    }
}
