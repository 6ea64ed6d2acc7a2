/*
 * Overrides nothing, so it behaves exactly as LoginEntryPage, params and buttons included.
 */
package com.zz.sdk.account;

import android.app.Activity;

/**
 * The account pages' main page, with the ways to log in and register: LoginEntryPage under the
 * name BindAccountPage opens it by.
 */
public class MainPage extends LoginEntryPage {

    public MainPage(Activity activity) {
        super(activity);
    }
}
