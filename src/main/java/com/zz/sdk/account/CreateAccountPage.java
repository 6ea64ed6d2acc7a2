/*
 * Extends RegisterPage's view setup by filling two of its fields from AccountStore's pending
 * account and password.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.widget.TextView;

import cn.velrorex.kom.R;

/**
 * RegisterPage with the name and password BindAccountPage left pending filled in, which the user
 * may still change.
 */
public class CreateAccountPage extends RegisterPage {

    public CreateAccountPage(Activity activity) {
        super(activity);
    }

    @Override
    void initViews() {
        // super.initViews runs first so RegisterPage's setup comes before the prefilled values.
        super.initViews();
        AccountStore store = AccountStore.getInstance(activity);
        ((TextView) findViewById(R.color.material_deep_teal_500)).setText(store.account);
        ((TextView) findViewById(R.color.primary_text_default_material_dark)).setText(store.password);
    }
}
