/*
 * Background registration for RegisterPage: doInBackground sends the account, image code, password
 * and the two extra strings through AccountApi.registerAccount. onPostExecute hides the loading
 * state, records in AccountStore whether registration succeeded, and hands the result to
 * AccountApi.handleLoginResult. That method stores the session and reports to the page's
 * resultListener.
 */
package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

/**
 * Registers RegisterPage's account with the image code; a new account is marked registered before
 * its result goes to handleLoginResult.
 */
class RegisterTask extends AsyncTaskBase {
    final RegisterPage owner;
    final String account;
    final String password;
    final String extraInfo;
    final String extraData;
    final String code;

    RegisterTask(RegisterPage page, String account, String password, String extraInfo, String extraData, String code) {
        this.owner = page;
        this.account = account;
        this.password = password;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return AccountApi.getInstance(owner.activity).registerAccount(account, code, password, extraInfo, extraData);
    }

    @Override
    protected void onPostExecute(Object result) {
        owner.hideLoading();
        // Set before handleLoginResult runs, so a listener it calls already sees the flag; a
        // failed call stores false.
        AccountStore.getInstance(owner.activity).registered = ((ApiResult) result).isSuccess();
        AccountApi.handleLoginResult(owner.activity, (ApiResult) result, owner.resultListener, null, false);
    }
}
