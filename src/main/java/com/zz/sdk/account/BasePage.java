/*
 * Shared behaviour of the account pages. PageManager applies params before the first show, so
 * onCreate, which a dialog runs on its first show, inflates the layout and calls initViews with
 * the params already readable through getExtra. Subclasses supply the layout and views; the base
 * adds back handling through PageManager, a reusable loading dialog, toasts and resource lookups.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.zz.sdk.util.AppConfig;
import com.zz.sdk.util.LoginListener;
import com.zz.sdk.util.ResourceUtils;

import java.util.Map;

/**
 * Base of every account page: a ScaledDialog shown by PageManager, built from its layout on the
 * first show.
 */
public abstract class BasePage extends ScaledDialog {
    public final Activity activity;
    /**
     * Main-looper handler for posting view work from background threads.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Told the login outcome; comes with the params under PageManager.KEY_LISTENER. */
    public LoginListener resultListener;
    /**
     * Own copy of the params; a later applyParams merges into it.
     */
    private final PageManager.Params params = new PageManager.Params();
    ProgressDialog loadingDialog;

    public BasePage(Activity activity) {
        super(activity);
        this.activity = activity;
        AppConfig.init(activity);
    }

    public BasePage(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        AppConfig.init(activity);
    }

    abstract int getLayoutId();

    abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id goes through ResourceUtils.getResId before inflating.
        setContentView(View.inflate(context, ResourceUtils.getResId(context, getLayoutId()), null));
        initViews();
    }

    /**
     * Pages that return false make the back key do nothing.
     */
    protected boolean isBackEnabled() {
        return true;
    }

    protected void onBack() {
        PageManager.goBack(activity);
    }

    @Override
    public void onBackPressed() {
        if (isBackEnabled()) {
            onBack();
        }
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
        hideLoading();
    }

    /** The activity's configuration changed (PageManager.onConfigurationChanged). */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void applyParams(Map params) {
        this.params.putAll(params);
        // Replaced on every call with whatever the merged params hold under KEY_LISTENER, null
        // when absent; a value of another type throws ClassCastException.
        resultListener = (LoginListener) this.params.get(PageManager.KEY_LISTENER);
    }

    /** A copy of this page's params, to hand on to the next page. */
    public PageManager.Params getParams() {
        return new PageManager.Params(params);
    }

    public Object getExtra(String key, Object defValue) {
        // containsKey lets a key stored with null return null rather than the default.
        return params.containsKey(key) ? params.get(key) : defValue;
    }

    public String getLayoutName() {
        return context.getResources().getResourceEntryName(getLayoutId());
    }

    public String getResString(int id) {
        return context.getString(ResourceUtils.getResId(context, id));
    }

    public void showToast(int id) {
        showToast(getResString(id));
    }

    public void showToast(CharSequence text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoadingDialog(null);
    }

    public void showLoading(int messageId) {
        showLoadingDialog(getResString(messageId));
    }

    private void showLoadingDialog(CharSequence message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            // Created on first use and reused; it is not cancelable, so back does not dismiss it
            // unless a key listener is added.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog exists or it is hidden, so onDestroy can always call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public int getViewId(View view) {
        return view.getId();
    }
}
