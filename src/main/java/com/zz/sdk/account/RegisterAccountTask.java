/*
 * Runs account registration for AccountRegisterView. fetchResult sends the account, password and
 * contact to AccountApi.registerAccount with two empty trailing strings. handleResult passes the
 * result, together with the owner's resultListener, to AccountApi.handleLoginResult, which
 * receives null false as its last two arguments.
 */
package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class RegisterAccountTask extends AsyncTaskBase {
    final AccountRegisterView owner;
    final String account;
    final String password;
    final String contact;

    RegisterAccountTask(AccountRegisterView accountRegisterView, String account, String password, String contact) {
        this.owner = accountRegisterView;
        this.account = account;
        this.password = password;
        this.contact = contact;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    protected void handleResult(ApiResult result) {
        super.onPostExecute(result);
        AccountApi.handleLoginResult(this.owner.activity, result, this.owner.resultListener, null, false);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult) result);
    }

    /**
     * Params given to the task are unused; all inputs come from the constructor.
     */
    protected ApiResult fetchResult(Object... params) {
        return AccountApi.getInstance(this.owner.activity).registerAccount(this.account, this.password, this.contact, "", "");
    }
}
