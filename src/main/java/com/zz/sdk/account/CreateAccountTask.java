package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

/**
 * Registers the name and password of CreateAccountPage; a new account is marked registered
 * before its result goes to handleLoginResult.
 */
class CreateAccountTask extends AsyncTaskBase {
    final CreateAccountPage owner;
    final String name;
    final String password;

    CreateAccountTask(CreateAccountPage page, String name, String password) {
        this.owner = page;
        this.name = name;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return AccountApi.getInstance(owner.activity).registerAccount(name, password, "", "", "");
    }

    @Override
    protected void onPostExecute(Object result) {
        owner.hideLoading();
        AccountStore.getInstance(owner.activity).registered = ((ApiResult) result).isSuccess();
        AccountApi.handleLoginResult(owner.activity, (ApiResult) result, owner.resultListener, null, false);
    }
}
