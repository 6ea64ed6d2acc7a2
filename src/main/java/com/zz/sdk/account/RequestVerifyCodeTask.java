/*
 * First register-code request for AccountRegisterView, made through ApiClient.requestRegisterCode.
 * handleResult always hides loading. A null or unsuccessful result goes to DialogUtils.showError,
 * while success disables the send-code button, starts the countdown and shows a toast.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class RequestVerifyCodeTask extends AsyncTaskBase {
    final AccountRegisterView owner;

    final String phone;

    RequestVerifyCodeTask(AccountRegisterView accountRegisterView, String phone) {
        this.owner = accountRegisterView;
        this.phone = phone;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    protected void handleResult(ApiResult result) {
        super.onPostExecute(result);
        this.owner.hideLoading();
        if (result == null || !result.isSuccess()) {
            DialogUtils.showError(this.owner.activity, result, null);
            return;
        }
        // This task never re-enables the button, and startCountdown follows right after the
        // disable.
        this.owner.sendCodeButton.setEnabled(false);
        this.owner.startCountdown();
        this.owner.showToast(R.dimen.abc_text_size_large_material);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult) result);
    }

    /**
     * Params are unused; the phone comes from the constructor.
     */
    protected ApiResult fetchResult(Object... params) {
        return ApiClient.getInstance(this.owner.activity).requestRegisterCode(this.phone);
    }
}
