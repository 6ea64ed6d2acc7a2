/*
 * Runnable that performs one countdown step for an AccountRegisterView. It writes the remaining
 * seconds into the send-code button's formatted text. Once the count reaches zero, it stops the
 * countdown, resets the counter to COUNTDOWN_SECONDS, and re-enables the button with one of two
 * labels chosen by canResend. It does not decrement secondsLeft itself.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

class CountdownTicker implements Runnable {
    final AccountCountdownTask owner;

    CountdownTicker(AccountCountdownTask task) {
        owner = task;
    }

    @Override
    public void run() {
        this.owner.view.sendCodeButton.setText(this.owner.view.context.getString(ResourceUtils.getResId(this.owner.view.context, R.dimen.abc_text_size_display_3_material), "" + this.owner.view.secondsLeft));
        // At zero or below, the formatted text written above is overwritten in the same run by the
        // final label.
        if (this.owner.view.secondsLeft <= 0) {
            this.owner.view.stopCountdown();
            this.owner.view.secondsLeft = AccountRegisterView.COUNTDOWN_SECONDS;
            if (!this.owner.view.canResend) {
                this.owner.view.sendCodeButton.setText(this.owner.view.getResString(R.dimen.abc_action_button_min_width_overflow_material));
            } else {
                this.owner.view.sendCodeButton.setText(this.owner.view.getResString(R.dimen.abc_button_inset_horizontal_material));
            }
            this.owner.view.sendCodeButton.setEnabled(true);
        }
    }
}
