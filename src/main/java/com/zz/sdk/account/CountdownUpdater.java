package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

class CountdownUpdater implements Runnable {
  final CountdownTimerTask timerTask;

  CountdownUpdater(CountdownTimerTask timerTask) {
    this.timerTask = timerTask;
  }

  @Override
  public void run() {
    // Shows the remaining count through a formatted string resource on every tick.
    timerTask.page.codeButton.setText(
            timerTask.page.activity.getString(ResourceUtils.getResId(timerTask.page.activity, R.dimen.abc_text_size_display_3_material),
                    "" + timerTask.page.secondsLeft));
    // At zero the timer stops, the label is chosen by countdownDone, the button is re-enabled, and
    // the countdown resets to 90 for the next run.
    if (timerTask.page.secondsLeft <= 0) {
      timerTask.page.stopCountdown();
      if (!timerTask.page.countdownDone) {
        timerTask.page.codeButton.setText(timerTask.page.getResString(R.dimen.abc_action_button_min_width_overflow_material));
      } else {
        timerTask.page.codeButton.setText(timerTask.page.getResString(R.dimen.abc_button_inset_horizontal_material));
      }
      timerTask.page.codeButton.setEnabled(true);
      timerTask.page.secondsLeft = 90;
    }
  }
}
