/*
 * Runs the login request for the name and password off the UI thread, then hides BindAccountPage's
 * loading dialog and hands the ApiResult to AccountApi.handleLoginResult with the page's listener.
 */
package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.model.Account;
import com.zz.sdk.util.AccountApi;

/**
 * Logs in with BindAccountPage's name and password.
 */
class BindAccountTask extends AsyncTaskBase {
    final BindAccountPage owner;
    final String name;
    final String password;

    BindAccountTask(BindAccountPage page, String name, String password) {
        this.owner = page;
        this.name = name;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return AccountApi.getInstance(owner.activity).login(new Account(name, password, 0));
    }

    @Override
    protected void onPostExecute(Object result) {
        // Hidden first so the result handling starts with the dialog gone.
        owner.hideLoading();
        AccountApi.handleLoginResult(owner.activity, (ApiResult) result, owner.resultListener, null, false);
    }
}
