/*
 * Handler-side tick of the phone register countdown: it writes the current secondsLeft into the
 * send-code button through a formatted string resource, and it ends the countdown at zero.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

class PhoneCountdownTickRunnable implements Runnable {
    final PhoneCountdownTask task;

    PhoneCountdownTickRunnable(PhoneCountdownTask phoneCountdownTask) {
        this.task = phoneCountdownTask;
    }

    @Override
    public void run() {
        this.task.owner.sendCodeButton.setText(this.task.owner.activity.getString(ResourceUtils.getResId(this.task.owner.activity, R.dimen.abc_text_size_display_3_material), "" + this.task.owner.secondsLeft));
        // stopCountdown runs first and sets countdownDone when it cancels a live timer, so the
        // label is then normally taken from the first branch. secondsLeft goes back to
        // COUNTDOWN_SECONDS so the next startCountdown counts from full.
        if (this.task.owner.secondsLeft <= 0) {
            this.task.owner.stopCountdown();
            if (this.task.owner.countdownDone) {
                this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.dimen.abc_button_inset_horizontal_material));
            } else {
                this.task.owner.sendCodeButton.setText(this.task.owner.getResString(R.dimen.abc_action_button_min_width_overflow_material));
            }
            this.task.owner.sendCodeButton.setEnabled(true);
            this.task.owner.secondsLeft = PhoneRegisterView.COUNTDOWN_SECONDS;
        }
    }
}
