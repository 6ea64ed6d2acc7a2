/*
 * Account-and-password registration page: initViews wires the inputs, focus listeners, text
 * watchers and an SMS content observer, and onClick dispatches on the clicked view's resource id.
 * Network calls run in task objects that take this view and reach back into its package fields,
 * loading indicator, send-code button and startCountdown, so those fields are shared state. The
 * first send-code press requests a code directly. Once stopCountdown has cancelled a live timer,
 * canResend stays true, and later presses open a ChoiceDialog whose Boolean answer arrives through
 * onResult. onDestroy stops the timer and unregisters the observer that initViews registered.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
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
import com.zz.sdk.util.SdkDrawable;
import com.zz.sdk.util.ViewUtils;

import java.util.Timer;

public class AccountRegisterView extends BasePage implements View.OnClickListener, ResultCallback {
    /**
     * Start value of secondsLeft; each timer run lowers it by one.
     */
    static final int COUNTDOWN_SECONDS = 90;
    protected ImageView accountClear;
    EditText accountInput;
    protected FancyButton submitButton;
    private EditText passwordInput;
    FancyButton sendCodeButton;
    EditText contactInput;
    ImageView contactClear;
    ImageView contactEyeButton;
    View accountLine;
    View passwordLine;
    View contactLine;
    /**
     * Set only by stopCountdown when it cancels a live timer, and never cleared in this class, so
     * after the first countdown every send-code press goes through the ChoiceDialog.
     */
    boolean canResend = false;
    /**
     * Written by ContactFieldFocusListener from DialogUtils.updateEyeButton; eye-button clicks are
     * ignored while it is false.
     */
    boolean eyeEnabled = false;
    /**
     * Passed into togglePasswordVisibility and replaced by its return value, so each eye click
     * flips the contact field between masked and plain.
     */
    private boolean passwordVisible = false;
    /**
     * Non-null only while a countdown runs; stopCountdown treats null as nothing to stop.
     */
    private Timer countdownTimer = null;
    /**
     * Decremented on the timer thread by AccountCountdownTask, then read by the runnable that task
     * posts.
     */
    int secondsLeft = COUNTDOWN_SECONDS;
    /**
     * Kept so onDestroy can unregister the observer that initViews registered.
     */
    private ContentObserver smsObserver;

    public AccountRegisterView(Activity context) {
        super(context);
    }

    public AccountRegisterView(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Called only from onRegisterConfirmed; it shows the loading indicator and starts a
     * RequestTask with scene 0 and the given token.
     */
    private void resendCode(String account, int scene, String token) {
        showLoading();
        new RequestTask(this, account, scene, token).start();
    }

    /**
     * The result of RegisterAccountTask goes to AccountApi.handleLoginResult together with this
     * view's resultListener.
     */
    private void submitAccountRegister(String username, String password, String contact) {
        showLoading();
        new RegisterAccountTask(this, username, password, contact).start();
    }

    /**
     * Switches the field between hidden and plain text; returns whether the text is now shown.
     */
    public static boolean togglePasswordVisibility(boolean visible, Context context, EditText editText, ImageView eyeButton) {
        // The visible argument is the current state. true switches to masked password input and
        // returns false. false switches to visible-password input and returns true.
        boolean shown = false;
        try {
            if (visible) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeButton.setImageDrawable(SdkDrawable.DL_LOGIN_DISOBSERVE_BTN_NORMAL.getDrawable(context));
                // Moves the cursor to an index equal to the trimmed text's length, for example 3
                // for "abc", which is the end. Empty or all-space text is skipped.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setSelection(editText.getText().toString().trim().length());
                }
                return shown;
            } else {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyeButton.setImageDrawable(SdkDrawable.DL_LOGIN_OBSERVE_BTN_NORMAL.getDrawable(context));
                shown = true;
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    editText.setSelection(editText.getText().toString().trim().length());
                }
                return true;
            }
        } catch (Throwable th) {
            // Any throwable is printed and shown is returned, which is true only when the else
            // branch fails after setting it, such as in setSelection.
            th.printStackTrace();
            return shown;
        }
    }

    public void onRegisterConfirmed(Boolean isConfirm) {
        // Only true acts. The account field is read at this moment, and the verify key comes from
        // AccountApi. A null Boolean throws on unboxing.
        if (isConfirm.booleanValue()) {
            resendCode(this.accountInput.getText().toString(), 0, AccountApi.getInstance(this.activity).getVerifyKey());
        }
    }

    @Override
    public void onResult(Object result) {
        // The callback value must be a Boolean, otherwise the cast fails.
        onRegisterConfirmed((Boolean) result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further scheduled ticks; as a side effect canResend becomes
        // true if a timer was live.
        stopCountdown();
        try {
            // The field is assigned only in initViews, hence the null guard; an unregister failure
            // is only logged.
            if (this.smsObserver != null) {
                this.activity.getContentResolver().unregisterContentObserver(this.smsObserver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First-time request; on success RequestVerifyCodeTask disables the send button and starts the
     * countdown.
     */
    private void sendSmsCode(String phone) {
        showLoading();
        new RequestVerifyCodeTask(this, phone).start();
    }

    final void startCountdown() {
        // Cancels any running timer first, so two timers never decrement secondsLeft at once. When
        // a timer was live, this call also sets canResend.
        stopCountdown();
        AccountCountdownTask countdownTask = new AccountCountdownTask(this);
        this.countdownTimer = new Timer();
        // Delay 0 with a 1000 ms period: the first run lowers secondsLeft from 90 to 89 at once,
        // and the 90th run, about 89 seconds later, brings it to 0.
        this.countdownTimer.schedule(countdownTask, 0L, 1000L);
    }

    final void stopCountdown() {
        // Only a live timer is stopped: purge drops cancelled tasks, cancel ends the timer, and
        // null marks it gone. With no timer nothing changes, canResend included.
        if (this.countdownTimer != null) {
            this.countdownTimer.purge();
            this.countdownTimer.cancel();
            this.countdownTimer = null;
            this.canResend = true;
        }
    }

    @Override
    void initViews() {
        // Each view is looked up by resource id and stored before the listeners that read those
        // fields are attached.
        setTitle(R.dimen.disabled_alpha_material_dark);
        this.accountClear = (ImageView) findViewById(com.tybxd.yx.android.R.color.common_main_gray);
        this.accountClear.setOnClickListener(this);
        this.passwordLine = findViewById(R.color.switch_thumb_disabled_material_light);
        this.accountLine = findViewById(com.tybxd.yx.android.R.color.jdpay_free_activity_backgroup);
        this.contactLine = findViewById(R.color.secondary_text_disabled_material_dark);
        this.accountInput = (EditText) findViewById(R.color.abc_primary_text_material_light);
        // The account watcher gets the clear button and no eye button, while the contact watcher
        // below also gets the eye button.
        this.accountInput.addTextChangedListener(new ClearButtonWatcher(this, this.accountClear, null));
        this.accountInput.setOnFocusChangeListener(new AccountFieldFocusListener(this));
        this.passwordInput = (EditText) findViewById(com.tybxd.yx.android.R.color.jdpay_free_check_text);
        this.passwordInput.setOnFocusChangeListener(new PasswordFieldFocusListener(this));
        this.sendCodeButton = (FancyButton) findViewById(R.color.abc_secondary_text_material_light);
        this.sendCodeButton.setOnClickListener(this);
        this.submitButton = (FancyButton) findViewById(com.tybxd.yx.android.R.color.common_main_white);
        this.submitButton.setOnClickListener(this);
        findViewById(com.tybxd.yx.android.R.color.jdpay_new_user_create_success).setOnClickListener(this);
        DialogUtils.setupHintText((TextView) findViewById(com.tybxd.yx.android.R.color.jdpay_key_text));
        // Setting empty text runs the just-attached watcher once with an empty field.
        this.accountInput.setText("");
        this.contactEyeButton = (ImageView) findViewById(R.color.primary_text_default_material_light);
        this.contactEyeButton.setOnClickListener(this);
        this.contactClear = (ImageView) findViewById(com.tybxd.yx.android.R.color.jdpay_loading_text_color);
        this.contactClear.setOnClickListener(this);
        this.contactInput = (EditText) findViewById(com.tybxd.yx.android.R.color.jdpay_line_divide);
        this.contactInput.addTextChangedListener(new ClearButtonWatcher(this, this.contactClear, this.contactEyeButton));
        this.contactInput.setOnFocusChangeListener(new ContactFieldFocusListener(this));
        this.contactInput.setText("");
        // Registered last, with the account and password inputs; onDestroy unregisters it.
        this.smsObserver = DialogUtils.registerSmsObserver(this.activity, this.accountInput, this.passwordInput);
    }

    @Override
    int getLayoutId() {
        return R.layout.abc_search_view;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id from getViewId. Unlisted ids, and the eye button while eyeEnabled
        // is false, fall through to the final empty branch.
        int resId = getViewId(v);
        if (resId == R.color.abc_secondary_text_material_light) {
            // When readPhone returns null, neither branch does anything further.
            String accountName = DialogUtils.readPhone(this.accountInput);
            // Before any countdown has stopped, the code is requested directly. Afterwards the
            // ChoiceDialog asks first, and onResult carries the answer back.
            if (accountName != null && !this.canResend) {
                sendSmsCode(accountName);
            } else if (accountName != null && this.canResend) {
                new ChoiceDialog(this.activity, ResourceUtils.getResId(this.activity, R.style.Base_TextAppearance_AppCompat_Medium_Inverse), this).show();
            }
        } else if (resId == com.tybxd.yx.android.R.color.common_main_white) {
            String accountName = DialogUtils.readPhone(this.accountInput);
            if (accountName != null) {
                String password = this.passwordInput.getText().toString();
                // An empty password shows a toast and stops; the password gets no other check
                // here.
                if (TextUtils.isEmpty(password)) {
                    showToast(R.dimen.abc_text_size_headline_material);
                    return;
                }
                String contact = this.contactInput.getText().toString();
                // The contact text is what goes through AccountApi.checkPassword; on failure the
                // message in pair.second is shown and nothing is sent.
                Pair<Boolean, String> pair = AccountApi.checkPassword(contact);
                if (pair.first.booleanValue()) {
                    submitAccountRegister(accountName, password, contact);
                    return;
                } else {
                    showToast(pair.second);
                    return;
                }
            }
            return;
        } else if (resId == com.tybxd.yx.android.R.color.common_main_gray) {
            this.accountInput.setText("");
            return;
        } else if (resId == com.tybxd.yx.android.R.color.jdpay_loading_text_color) {
            this.contactInput.setText("");
            return;
        } else if (resId == com.tybxd.yx.android.R.color.jdpay_new_user_create_success) {
            // Proceeds only when ViewUtils.checkEmpty returns false for the account. It then
            // copies all three fields into AccountStore before RegisterPage is shown.
            if (!ViewUtils.checkEmpty(this.accountInput, getResString(com.tybxd.yx.android.R.dimen.change_height))) {
                AccountStore.getInstance(this.activity).account = this.accountInput.getText().toString();
                // Password and contact are trimmed, but the account is stored exactly as typed.
                AccountStore.getInstance(this.activity).password = this.passwordInput.getText().toString().trim();
                AccountStore.getInstance(this.activity).contact = this.contactInput.getText().toString().trim();
                PageManager.showPage(this.activity, RegisterPage.class, getParams());
                return;
            }
            return;
        } else if (resId == R.color.primary_text_default_material_light && this.eyeEnabled) {
            // The returned state is stored, so the next click flips it back.
            this.passwordVisible = togglePasswordVisibility(this.passwordVisible, this.activity, this.contactInput, this.contactEyeButton);
            return;
        } else {
            return;
        }
    }
}
