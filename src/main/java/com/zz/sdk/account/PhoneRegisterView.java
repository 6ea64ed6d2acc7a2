/*
 * Phone-number registration page: the user enters a phone, requests an SMS code, and submits phone
 * and code through CheckPhoneTask. initViews wires the inputs, listeners and an SMS content
 * observer, pre-filling the phone from the "phone" extra, and onClick dispatches on the clicked
 * view's id. The task classes reach back into package fields such as sendCodeButton, secondsLeft
 * and countdownDone. The countdown runs on a java.util.Timer whose ticks are posted through the
 * view's handler. After stopCountdown has cancelled a live timer, send-code presses go through a
 * ChoiceDialog whose Boolean answer arrives via onResult and triggers RegisterByPhoneTask with
 * type 3.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.database.ContentObserver;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.ResourceUtils;

import java.util.Timer;

public class PhoneRegisterView extends BasePage implements View.OnClickListener, ResultCallback {
    static final int COUNTDOWN_SECONDS = 90;
    protected EditText phoneInput;
    protected ImageView clearButton;
    protected EditText codeInput;
    protected FancyButton sendCodeButton;
    protected FancyButton submitButton;
    protected TextView hintText;
    View phoneLine;
    View codeLine;
    private ContentObserver smsObserver;
    /**
     * Set true by stopCountdown when it cancels a live timer and never reset in this class. It
     * both routes send-code presses to the ChoiceDialog and picks the label shown after the
     * countdown.
     */
    boolean countdownDone = false;
    /**
     * Null whenever no countdown is running.
     */
    private Timer countdownTimer = null;
    /**
     * Counts down from 90, and PhoneCountdownTickRunnable resets it to 90 at zero.
     */
    int secondsLeft = COUNTDOWN_SECONDS;

    public PhoneRegisterView(Activity context) {
        super(context);
    }

    public PhoneRegisterView(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Requests the code again with type 3 and the given verify key; on success RegisterByPhoneTask
     * restarts the countdown.
     */
    private void resendCode(String phone, int type, String token) {
        showLoading();
        new RegisterByPhoneTask(this, phone, type, token).start();
    }

    private void registerByPhone(String phone, String code) {
        // Shows a loading message resource, unlike the no-argument showLoading used for the code
        // requests.
        showLoading(R.dimen.abc_text_size_caption_material);
        new CheckPhoneTask(this, phone, code).start();
    }

    /**
     * First-time request; RequestSmsCodeTask posts the phone to the LOGIN_PHONE_REGC path.
     */
    private void sendSmsCode(String phone) {
        showLoading();
        new RequestSmsCodeTask(this, phone).start();
    }

    public void onRegisterConfirmed(Boolean isConfirm) {
        // Only true acts, and the phone field is re-read at this moment. A null Boolean throws on
        // unboxing.
        if (isConfirm.booleanValue()) {
            resendCode(this.phoneInput.getText().toString(), 3, AccountApi.getInstance(this.activity).getVerifyKey());
        }
    }

    @Override
    public void onResult(Object result) {
        onRegisterConfirmed((Boolean) result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the observer is unregistered; an unregister failure is only
        // logged.
        stopCountdown();
        try {
            if (this.smsObserver != null) {
                this.activity.getContentResolver().unregisterContentObserver(this.smsObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startCountdown() {
        // Stopping first keeps a single timer. When one was live, this call also sets
        // countdownDone.
        stopCountdown();
        PhoneCountdownTask countdownTask = new PhoneCountdownTask(this);
        this.countdownTimer = new Timer();
        // The first run is immediate, so secondsLeft drops from 90 to 89 at once and reaches 0 on
        // the 90th run, about 89 seconds later.
        this.countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    final void stopCountdown() {
        // With no timer this does nothing, and countdownDone is left as it was.
        if (this.countdownTimer != null) {
            this.countdownTimer.purge();
            this.countdownTimer.cancel();
            this.countdownTimer = null;
            this.countdownDone = true;
        }
    }

    @Override
    void initViews() {
        setTitle(R.dimen.abc_action_bar_stacked_max_height);
        this.clearButton = (ImageView) findViewById(com.tybxd.yx.android.R.color.common_main_gray);
        this.clearButton.setOnClickListener(this);
        this.phoneInput = (EditText) findViewById(R.color.abc_primary_text_material_light);
        this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        this.phoneLine = findViewById(com.tybxd.yx.android.R.color.jdpay_free_activity_backgroup);
        this.codeLine = findViewById(R.color.switch_thumb_disabled_material_light);
        this.phoneInput.setOnFocusChangeListener(new PhoneFieldFocusListener(this));
        // Pre-fills from the "phone" extra, empty by default. PhoneTextWatcher is already
        // attached, so it sees this text.
        this.phoneInput.setText((CharSequence) getExtra("phone", ""));
        this.codeInput = (EditText) findViewById(com.tybxd.yx.android.R.color.jdpay_free_check_text);
        this.codeInput.setOnFocusChangeListener(new CodeFieldFocusListener(this));
        this.sendCodeButton = (FancyButton) findViewById(R.color.abc_secondary_text_material_light);
        this.sendCodeButton.setOnClickListener(this);
        this.submitButton = (FancyButton) findViewById(com.tybxd.yx.android.R.color.common_main_white);
        this.submitButton.setOnClickListener(this);
        this.hintText = (TextView) findViewById(com.tybxd.yx.android.R.color.jdpay_key_text);
        DialogUtils.setupHintText(this.hintText);
        // The observer is given the phone and code inputs; onDestroy unregisters it.
        this.smsObserver = DialogUtils.registerSmsObserver(this.activity, this.phoneInput, this.codeInput);
    }

    @Override
    int getLayoutId() {
        return R.layout.abc_search_dropdown_item_icons_2line;
    }

    @Override
    public void onClick(View v) {
        int resId = getViewId(v);
        if (resId == R.color.abc_secondary_text_material_light) {
            String phoneNumber = DialogUtils.readPhone(this.phoneInput);
            // Nothing happens unless readPhone returns a phone.
            if (phoneNumber != null) {
                // After a finished countdown, the dialog asks before RegisterByPhoneTask resends.
                // Before that, RequestSmsCodeTask sends the first code.
                if (this.countdownDone) {
                    new ChoiceDialog(this.activity, ResourceUtils.getResId(this.activity, R.style.Base_TextAppearance_AppCompat_Medium_Inverse), this).show();
                    return;
                } else {
                    sendSmsCode(phoneNumber);
                    return;
                }
            }
            return;
        } else if (resId == com.tybxd.yx.android.R.color.common_main_white) {
            String phoneNumber = DialogUtils.readPhone(this.phoneInput);
            if (phoneNumber != null) {
                String code = this.codeInput.getText().toString();
                // An empty code shows a toast; otherwise the code is sent without further checks
                // here.
                if (TextUtils.isEmpty(code)) {
                    showToast(R.dimen.abc_text_size_headline_material);
                    return;
                } else {
                    registerByPhone(phoneNumber, code);
                    return;
                }
            }
            return;
        } else if (resId == com.tybxd.yx.android.R.color.common_main_gray) {
            this.phoneInput.setText("");
            return;
        } else {
            return;
        }
    }
}
