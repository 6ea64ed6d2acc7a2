package com.zz.sdk.account;

import android.app.Activity;

/**
 * The page BindAccountPage switches to: it shows the layout named under "key_layout_main".
 */
public class MainPage extends BasePage {

    public MainPage(Activity activity) {
        super(activity);
    }

    @Override
    int getLayoutId() {
        return activity.getResources().getIdentifier((String) getExtra("key_layout_main", ""), "layout", activity.getPackageName());
    }

    @Override
    void initViews() {
    }
}
