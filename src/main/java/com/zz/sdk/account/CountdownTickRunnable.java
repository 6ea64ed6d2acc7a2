/*
 * Per-tick UI step for VerifyCountdownTask's owner: it writes the remaining seconds into the
 * send-code button label, and at zero it ends the countdown.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

class CountdownTickRunnable implements Runnable {
    final VerifyCountdownTask task;

    CountdownTickRunnable(VerifyCountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The count is passed as a String format argument, so 42 becomes "42".
        this.task.owner.sendCodeButton.setText(this.task.owner.activity.getString(ResourceUtils.getResId(this.task.owner.activity, R.dimen.abc_text_size_display_3_material), "" + this.task.owner.secondsLeft));
        // At zero or below it stops the countdown and re-enables the button. countdownDone picks
        // which of two labels replaces the count, and the reset to 90 lets the next start count
        // from full.
        if (this.task.owner.secondsLeft <= 0) {
            this.task.owner.stopCountdown();
            this.task.owner.sendCodeButton.setEnabled(true);
            if (this.task.owner.countdownDone) {
                this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.dimen.abc_button_inset_horizontal_material));
            } else {
                this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.dimen.abc_action_button_min_width_overflow_material));
            }
            this.task.owner.secondsLeft = 90;
        }
    }
}
