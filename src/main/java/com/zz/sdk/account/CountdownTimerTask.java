package com.zz.sdk.account;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final RealNamePage page;

  CountdownTimerTask(RealNamePage page) {
    this.page = page;
  }

  @Override
  public void run() {
    // Decrements on the timer thread, then posts the display update, so the number shown is read
    // later on the main thread.
    --page.countdown;
    page.handler.post(new CountdownUpdater(this));
  }
}
