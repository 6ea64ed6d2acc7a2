/*
 * Last step of the phone password reset: the user types a new password and
 * AccountApi.checkPassword validates it. SetPasswordTask then sends it along with the phone and
 * token held in AccountStore.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import cn.velrorex.kom.R;

import com.zz.sdk.util.AccountApi;

/**
 * Sets a new password for the phone and reset token that ChangePasswordTask left in AccountStore.
 */
public class SetPasswordPage extends BasePage implements View.OnClickListener {
    private EditText passwordInput;

    public SetPasswordPage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_set_password;
    }

    @Override
    void initViews() {
        passwordInput = (EditText) findViewById(R.id.zz_password);
        findViewById(R.id.zz_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString().trim();
        // The pair holds the verdict and, on failure, the message to show; the text is trimmed
        // first, so surrounding spaces don't count toward the 6 to 20 characters.
        Pair<Boolean, String> check = AccountApi.checkPassword(password);
        if (!check.first.booleanValue()) {
            showToast(check.second);
            return;
        }
        showLoading();
        AccountStore store = AccountStore.getInstance(activity);
        // Phone and token are read at tap time, so the earlier verification step must have stored
        // them before this page is used.
        new SetPasswordTask(this, store.phone, store.token, password).start();
    }
}
