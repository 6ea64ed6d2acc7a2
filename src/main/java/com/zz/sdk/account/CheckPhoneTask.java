/*
 * Registers by phone and code through AccountApi.registerByPhone in doInBackground. It then passes
 * the result, which is not null-checked here, to AccountApi.handleLoginResult together with the
 * owner's resultListener. PhoneRegisterView starts it after showing a loading message.
 */
package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class CheckPhoneTask extends AsyncTaskBase {
    final PhoneRegisterView owner;
    final String phone;
    final String code;

    CheckPhoneTask(PhoneRegisterView phoneRegisterView, String phone, String code) {
        this.owner = phoneRegisterView;
        this.phone = phone;
        this.code = code;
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
     * Params are unused; the phone and code come from the constructor.
     */
    protected ApiResult fetchResult(Object... params) {
        return AccountApi.getInstance(this.owner.activity).registerByPhone(this.phone, this.code);
    }
}
