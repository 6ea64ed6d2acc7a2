package com.zz.sdk.account;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import cn.velrorex.kom.R;

import com.zz.sdk.util.AccountApi;

/**
 * Creates an account from the name and password BindAccountPage left pending, which the user may
 * still change.
 */
public class CreateAccountPage extends BasePage implements View.OnClickListener {
    private EditText nameInput;
    private EditText passwordInput;

    public CreateAccountPage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_create_account;
    }

    @Override
    void initViews() {
        nameInput = (EditText) findViewById(R.id.zz_name);
        passwordInput = (EditText) findViewById(R.id.zz_password);
        AccountStore store = AccountStore.getInstance(activity);
        nameInput.setText(store.account);
        passwordInput.setText(store.password);
        findViewById(R.id.zz_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString().trim();
        Pair<Boolean, String> check = AccountApi.checkUserName(name);
        if (check.first.booleanValue()) {
            check = AccountApi.checkPassword(password);
        }
        if (!check.first.booleanValue()) {
            showToast(check.second);
            return;
        }
        showLoading();
        new CreateAccountTask(this, name, password).start();
    }
}
