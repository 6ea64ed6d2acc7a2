/*
 * Phone verification page for a password reset: the user enters a phone, asks for a code, then
 * submits phone and code together. The first code request goes through SendCodeTask; once a
 * countdown has been stopped, later requests go through VerifyCodeTask with type 2 and this
 * device's verify key. The countdown runs on a java.util.Timer whose VerifyCountdownTask lowers
 * secondsLeft each second. Submitting starts ChangePasswordTask, and every network step shows the
 * loading state first.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velrorex.kom.R;

import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.DialogUtils;

import java.util.Timer;

/**
 * Password reset by phone: send a code (a 90-second countdown follows, and once one has ended a
 * new code goes through VerifyCodeTask), then check phone and code with ChangePasswordTask.
 */
public class PhoneVerifyView extends BasePage implements View.OnClickListener {
    EditText phoneInput;
    ImageView clearButton;
    View phoneLine;
    View codeLine;
    private EditText codeInput;
    FancyButton sendCodeButton;
    /**
     * Set only by stopCountdown, and only when a timer was running; from then on code requests go
     * to VerifyCodeTask instead of SendCodeTask.
     */
    boolean countdownDone = false;
    /**
     * Lowered by VerifyCountdownTask from the timer thread.
     */
    int secondsLeft = 90;
    /**
     * Non-null exactly while a countdown is scheduled.
     */
    private Timer countdownTimer = null;

    public PhoneVerifyView(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_phone_verify;
    }

    @Override
    void initViews() {
        phoneInput = (EditText) findViewById(R.id.zz_phone);
        phoneInput.setOnFocusChangeListener(new UsernameFocusListener(this));
        clearButton = (ImageView) findViewById(R.id.zz_clear);
        clearButton.setOnClickListener(this);
        phoneLine = findViewById(R.id.zz_phone_line);
        codeInput = (EditText) findViewById(R.id.zz_code);
        codeInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        codeLine = findViewById(R.id.zz_code_line);
        sendCodeButton = (FancyButton) findViewById(R.id.zz_send_code);
        sendCodeButton.setOnClickListener(this);
        findViewById(R.id.zz_submit).setOnClickListener(this);
    }

    final void startCountdown() {
        // Cancels any running timer first so two tasks never tick at once; when one was running,
        // this also sets countdownDone.
        stopCountdown();
        countdownTimer = new Timer();
        // A delay of 0 makes the first tick run at once, so secondsLeft drops from 90 to 89
        // immediately, then once every 1000 ms.
        countdownTimer.schedule(new VerifyCountdownTask(this), 0L, 1000L);
    }

    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
            countdownDone = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its thread stops posting ticks for a page that is gone.
        stopCountdown();
    }

    @Override
    public void onClick(View v) {
        int id = getViewId(v);
        if (id == R.id.zz_clear) {
            phoneInput.setText("");
            return;
        }
        // Every button except the clear one needs a phone; when readPhone gives null, no task
        // starts.
        String phone = DialogUtils.readPhone(phoneInput);
        if (phone == null) {
            return;
        }
        if (id == R.id.zz_send_code) {
            showLoading();
            // Example: the first tap sends through SendCodeTask; after the countdown has been
            // stopped, a tap asks again through VerifyCodeTask.
            if (countdownDone) {
                new VerifyCodeTask(this, phone, 2, AccountApi.getInstance(activity).getVerifyKey()).start();
            } else {
                new SendCodeTask(this, phone).start();
            }
        } else if (id == R.id.zz_submit) {
            // The code is trimmed, so one made only of spaces counts as empty.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(R.dimen.abc_text_size_headline_material);
                return;
            }
            showLoading();
            new ChangePasswordTask(this, phone, code).start();
        }
    }
}
