/*
 * Each tick decrements the dialog's secondsLeft and posts a CountdownUpdater to its handler to
 * refresh the button.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final RealNameDialog page;

  CountdownTimerTask(RealNameDialog page) {
    this.page = page;
  }

  @Override
  public void run() {
    --page.secondsLeft;
    page.handler.post(new CountdownUpdater(this));
  }
}
