/*
 * Hosts the account pages and hands the login result back to whoever started it. start parks the
 * callback in a static field because an Intent cannot carry it, and onCreate takes it and opens
 * the first page with itself as listener. A successful login reports the Account once; onDestroy
 * reports null only if no login succeeded.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.LoginListener;

/**
 * The SDK's own activity: PageManager shows LoginLauncherPage and the pages it leads to in it. It
 * is the pages' login listener: a login tells the caller the Account, and closing without one
 * tells it null.
 */
public class AccountActivity extends Activity implements LoginListener {
    /**
     * Cleared in onCreate so a later launch never gets an earlier caller's callback; a recreated
     * activity finds it already cleared and so has no callback.
     */
    private static ResultCallback pendingCallback;
    private ResultCallback callback;
    /**
     * Set on success so onDestroy does not also report null.
     */
    private boolean loggedIn;

    /** Opens the pages; autoLogin false shows the last account instead of logging in with it. */
    public static void start(Activity activity, boolean autoLogin, ResultCallback callback) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, AccountActivity.class).putExtra("key_auto_login", autoLogin));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        pendingCallback = null;
        PageManager.showPage(this, LoginLauncherPage.class, PageManager.newParams().put(PageManager.KEY_LISTENER, this)
                .put("key_auto_login", Boolean.valueOf(getIntent().getBooleanExtra("key_auto_login", true))));
    }

    /**
     * Tells the caller, then shows the image of a just registered account, or the real-name page
     * when the server asks for the real name (user type 1, or 2 when it is required), or closes.
     */
    @Override
    public void onLoginSuccess(Account account, String token) {
        loggedIn = true;
        if (callback != null) {
            // The caller hears of the login before any follow-up page, so it learns of it even if
            // the user then leaves the image or real-name page.
            callback.onResult(account);
        }
        AccountStore store = AccountStore.getInstance(this);
        if (store.registered) {
            // Cleared so the image page appears only once per registration.
            store.registered = false;
            PageManager.switchPage(this, AccountImagePage.class, PageManager.newParams(), true);
        } else if (AccountApi.getInstance(this).getUserType() != 0) {
            PageManager.switchPage(this, RealNameDialog.class, PageManager.newParams(), true);
        } else {
            PageManager.finish(this);
        }
    }

    /** The manifest keeps this activity through a rotation: the pages lay themselves out again. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PageManager.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onLoginFailed(String message) {
        // Only a toast; the page stays open so the user can try again.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!loggedIn && callback != null) {
            callback.onResult(null);
        }
    }
}
