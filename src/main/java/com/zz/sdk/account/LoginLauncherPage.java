/*
 * First account page. initViews reads its params, wires the two buttons, shows a loading dialog
 * and runs LoginTask behind it; CopyClipboardTask follows via onInitFinished. showLoginView needs
 * lastAccount set, and autoLogin shows a loading dialog and runs QueryAccountTask for the given
 * account.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.velrorex.kom.R;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.model.Account;

/**
 * The first page: loads the last account and the login config behind its loading dialog, then
 * logs in with the last account, shows the login view with it, or opens LoginEntryPage.
 */
public class LoginLauncherPage extends BasePage implements View.OnClickListener, ResultCallback {
    static final String LOGIN_INFO_KEY = "zz_login_info";
    Account lastAccount;
    Object launchParams;
    boolean autoLoginEnabled;

    public LoginLauncherPage(Activity activity) {
        super(activity);
    }

    /**
     * Undoes the server's scrambling: it swapped the characters at key[i] and key[i + 1] for each
     * pair of the key in order, so the pairs are swapped back here in reverse order.
     */
    public static char[] unscramble(char[] data, int[] key) {
        // e.g. "abcd" with key {0, 1, 2, 3}: swapping 2,3 gives "abdc", then 0,1 gives "badc". The
        // array is changed in place; with an odd-length key, key[0] is never used, and an index
        // outside data throws.
        for (int i = key.length - 2; i >= 0; i -= 2) {
            char c = data[key[i]];
            data[key[i]] = data[key[i + 1]];
            data[key[i + 1]] = c;
        }
        return data;
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_launcher;
    }

    @Override
    void initViews() {
        // Keeps a copy of the params taken at creation.
        launchParams = getParams();
        autoLoginEnabled = ((Boolean) getExtra("key_auto_login", Boolean.TRUE)).booleanValue();
        findViewById(R.id.zz_login_button).setOnClickListener(this);
        findViewById(R.id.zz_other_account).setOnClickListener(this);
        LoginTask task = new LoginTask(this);
        showLoading(R.string.zz_pages_loading);
        // Comes after showLoading, which creates loadingDialog; the dialog is not cancelable, so
        // this listener gets the back key during loading.
        loadingDialog.setOnKeyListener(new BackKeyListener(this, task));
        task.execute();
    }

    void onInitFinished() {
        new CopyClipboardTask(this).execute();
    }

    void showLoginView() {
        ((TextView) findViewById(R.id.zz_last_account)).setText(lastAccount.userName);
        findViewById(R.id.zz_login_view).setVisibility(View.VISIBLE);
    }

    void autoLogin(Account account) {
        showLoading(R.string.zz_pages_logging_in);
        new QueryAccountTask(this, account).execute();
    }

    @Override
    public void onClick(View v) {
        if (getViewId(v) == R.id.zz_login_button) {
            autoLogin(lastAccount);
        } else {
            PageManager.showPage(activity, LoginEntryPage.class, getParams());
        }
    }

    /**
     * Told the outcome of an auto-login after handleLoginResult. The listener of the pages ends a
     * successful login, and a failed one has shown the login view already.
     */
    @Override
    public void onResult(Object success) {
    }
}
