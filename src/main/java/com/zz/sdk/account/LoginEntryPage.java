/*
 * Menu page of the account flow: each button pushes another page over it through PageManager,
 * handing on a copy of this page's params so the login listener reaches the next page too. The
 * back button goes through onBack like the back key, so with no page below it the activity
 * finishes.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.view.View;

import cn.velrorex.kom.R;

/**
 * Where a user without a stored account starts: log in by name and password, register in one of
 * three ways, or reset the password. "key_show_back" false hides the back button.
 */
public class LoginEntryPage extends BasePage implements View.OnClickListener {

    public LoginEntryPage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_entry;
    }

    @Override
    void initViews() {
        View back = findViewById(R.id.zz_back);
        back.setOnClickListener(this);
        // Defaults to shown; a stored value that is not a Boolean throws ClassCastException.
        if (!((Boolean) getExtra("key_show_back", Boolean.TRUE)).booleanValue()) {
            back.setVisibility(View.GONE);
        }
        findViewById(R.id.zz_entry_login).setOnClickListener(this);
        findViewById(R.id.zz_entry_register).setOnClickListener(this);
        findViewById(R.id.zz_entry_account_register).setOnClickListener(this);
        findViewById(R.id.zz_entry_phone_register).setOnClickListener(this);
        findViewById(R.id.zz_entry_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = getViewId(v);
        if (id == R.id.zz_back) {
            // Each branch but back leaves this page hidden under the new one, so going back
            // returns here.
            onBack();
        } else if (id == R.id.zz_entry_login) {
            PageManager.showPage(activity, BindAccountPage.class, getParams());
        } else if (id == R.id.zz_entry_register) {
            PageManager.showPage(activity, RegisterPage.class, getParams());
        } else if (id == R.id.zz_entry_account_register) {
            PageManager.showPage(activity, AccountRegisterView.class, getParams());
        } else if (id == R.id.zz_entry_phone_register) {
            PageManager.showPage(activity, PhoneRegisterView.class, getParams());
        } else if (id == R.id.zz_entry_reset) {
            PageManager.showPage(activity, PhoneVerifyView.class, getParams());
        }
    }
}
