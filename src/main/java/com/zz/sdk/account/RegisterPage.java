/*
 * Registration page that collects an account, password and verification code and starts
 * registration. initViews binds the views, attaches focus listeners that swap icons and hint
 * styles, and immediately requests a first code. Clicks are routed by getViewId. Submit validates
 * the inputs and starts a RegisterTask. Tapping the code view requests a new code. The agreement
 * link stores the current input in AccountStore before showing the agreement. The eye button
 * toggles password visibility. Package-visible fields are read by CodeRequestTask and
 * AccountFocusListener.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrorex.kom.R;

import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.lib.widget.VerificationCodeView;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.AppConfig;
import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.ViewUtils;

public class RegisterPage extends BasePage implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText codeInput;
    View accountHint;
    private View passwordHint;
    View codeHint;
    private ImageView passwordIcon;
    ImageView accountIcon;
    private TextView agreementLink;
    /**
     * Shows the code fetched by CodeRequestTask; it is disabled while a request is running.
     */
    VerificationCodeView verificationCode;
    private EditTextWithDel accountInput;
    private EditTextWithDel passwordInput;
    private String account;
    private String password;
    private String code;
    private FancyButton submitButton;
    /**
     * AccountApi singleton obtained in initViews.
     */
    AccountApi accountApi;
    private ImageView eyeButton;
    /**
     * Passed into and returned from AccountRegisterView.togglePasswordVisibility on each eye
     * click, so the current state carries over between clicks.
     */
    private boolean passwordVisible = true;

    public RegisterPage(Activity activity) {
        super(activity);
    }

    /**
     * The view is disabled and its code cleared before the task starts, so it cannot trigger a
     * second request until CodeRequestTask re-enables it.
     */
    private void requestCode() {
        this.verificationCode.setEnabled(false);
        this.verificationCode.setvCode("");
        new CodeRequestTask(this).start();
    }

    private void startRegister(String account, String password, String extraInfo, String extraData, String code) {
        // Shows a loading indicator, then runs registration in a RegisterTask with all five
        // values.
        this.showLoading(R.dimen.abc_text_size_caption_material);
        new RegisterTask(this, account, password, extraInfo, extraData, code).start();
    }

    /**
     * Does nothing when eyeButton is null; otherwise the button is VISIBLE for true and GONE for
     * false.
     */
    private void setEyeButtonVisible(boolean visible) {
        if (this.eyeButton != null) {
            if (visible) {
                this.eyeButton.setVisibility(View.VISIBLE);
            } else {
                this.eyeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listeners are attached as each view is found. requestCode runs before the remaining views
     * are looked up, so a code request is already under way while the page finishes building.
     */
    @Override
    void initViews() {
        setTitle(R.dimen.abc_text_size_title_material);
        this.accountApi = AccountApi.getInstance(this.context);
        this.accountInput = (EditTextWithDel) findViewById(R.color.material_deep_teal_500);
        this.accountHint = findViewById(R.color.secondary_text_default_material_light);
        this.codeHint = findViewById(R.color.switch_thumb_disabled_material_light);
        this.passwordHint = findViewById(R.color.secondary_text_disabled_material_dark);
        this.accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
        this.passwordInput = (EditTextWithDel) findViewById(R.color.primary_text_default_material_dark);
        this.passwordInput.setOnFocusChangeListener(this);
        this.codeInput = (EditText) findViewById(R.color.secondary_text_disabled_material_light);
        this.codeInput.setOnFocusChangeListener(new CodeFocusListener(this));
        this.submitButton = (FancyButton) findViewById(R.color.switch_thumb_normal_material_dark);
        this.submitButton.setOnClickListener(this);
        this.verificationCode = (VerificationCodeView) findViewById(R.color.switch_thumb_disabled_material_dark);
        this.verificationCode.setOnClickListener(this);
        this.verificationCode.setNetCode(true);
        requestCode();
        this.agreementLink = (TextView) findViewById(R.color.switch_thumb_normal_material_light);
        this.eyeButton = (ImageView) findViewById(R.color.primary_text_default_material_light);
        this.eyeButton.setOnClickListener(this);
        this.passwordIcon = (ImageView) findViewById(R.color.primary_material_light);
        this.accountIcon = (ImageView) findViewById(R.color.material_deep_teal_200);
        // The agreement text comes from a string resource when AppConfig.isOverseas() is true, and
        // from a fixed literal otherwise.
        if (AppConfig.isOverseas()) {
            this.agreementLink.setText(getResString(R.dimen.abc_dialog_padding_top_material));
        } else {
            this.agreementLink.setText("示例游戏服务协议");
        }
        this.agreementLink.setOnClickListener(this);
    }

    /**
     * Sets focusedIcon when hasFocus is true and unfocusedIcon otherwise; used by this page's
     * password listener and by AccountFocusListener.
     */
    public void updateIcon(ImageView imageView, boolean hasFocus, Context context, Drawable focusedIcon, Drawable unfocusedIcon) {
        if (hasFocus) {
            imageView.setImageDrawable(focusedIcon);
        } else {
            imageView.setImageDrawable(unfocusedIcon);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.abc_action_mode_close_item_material;
    }

    @Override
    public void onClick(View view) {
        switch (getViewId(view)) {
            case R.color.switch_thumb_normal_material_dark:
                // Validation stops at the first failure, in this order: empty account via
                // ViewUtils.checkEmpty, then AccountApi.checkAccount, then checkPassword, then an
                // empty code. Each failure shows a toast with the check's message, or with the
                // code field's hint, and returns without registering.
                if (!ViewUtils.checkEmpty(this.accountInput, getResString(com.tybxd.yx.android.R.dimen.change_height))) {
                    this.account = this.accountInput.getText().toString();
                    Pair<Boolean, String> accountCheck = AccountApi.checkAccount(this.account);
                    if (!accountCheck.first.booleanValue()) {
                        Toast.makeText(this.context, accountCheck.second, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The password and code are trimmed before checking, but the account is passed
                    // on as typed.
                    this.password = this.passwordInput.getText().toString().trim();
                    Pair<Boolean, String> passwordcheck = AccountApi.checkPassword(this.password);
                    if (!passwordcheck.first.booleanValue()) {
                        Toast.makeText(this.context, passwordcheck.second, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    this.code = this.codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(this.code)) {
                        Toast.makeText(this.context, this.codeInput.getHint(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // extraInfo and extraData are read from the AccountStore singleton at the
                        // moment of submission.
                        startRegister(this.account, this.password, AccountStore.getInstance(this.context).extraInfo, AccountStore.getInstance(this.context).extraData, this.code);
                        return;
                    }
                }
                return;
            case R.color.switch_thumb_disabled_material_dark:
                requestCode();
                return;
            case R.color.switch_thumb_normal_material_light:
                // The account and password are saved into AccountStore, and the agreement shown,
                // only when the account field is not empty.
                if (!ViewUtils.checkEmpty(this.accountInput, getResString(com.tybxd.yx.android.R.dimen.change_height))) {
                    AccountStore.getInstance(this.context).account = this.accountInput.getText().toString();
                    AccountStore.getInstance(this.context).password = this.passwordInput.getText().toString().trim();
                    DialogUtils.showAgreement(this.context);
                    return;
                }
                return;
            case R.color.primary_text_default_material_light:
                this.passwordVisible = AccountRegisterView.togglePasswordVisibility(this.passwordVisible, this.context, this.passwordInput, this.eyeButton);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Password focus swaps the password icon, restyles the password hint, and shows the eye
        // button only while the field is focused.
        updateIcon(this.passwordIcon, hasFocus, this.context, this.context.getResources().getDrawable(ResourceUtils.getResId(this.context, R.drawable.abc_ic_clear_mtrl_alpha)), this.context.getResources().getDrawable(ResourceUtils.getResId(this.context, R.drawable.abc_ic_ab_back_mtrl_am_alpha)));
        DialogUtils.applyFocusStyle(this.context, null, hasFocus, null, null, this.passwordHint);
        setEyeButtonVisible(hasFocus);
    }
}
