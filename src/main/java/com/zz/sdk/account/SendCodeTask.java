/*
 * Requests a password-reset code for PhoneVerifyView through ApiClient.requestResetCode. After the
 * call, loading is hidden. A null or failed result is shown with DialogUtils.showError, while
 * success shows a toast, disables the send-code button and starts the owner's countdown.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class SendCodeTask extends AsyncTaskBase {
    final PhoneVerifyView owner;
    final String phone;

    SendCodeTask(PhoneVerifyView view, String phone) {
        this.owner = view;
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
        this.owner.showToast(R.dimen.abc_text_size_large_material);
        this.owner.sendCodeButton.setEnabled(false);
        this.owner.startCountdown();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult) result);
    }

    /**
     * Params are unused; the phone comes from the constructor.
     */
    protected ApiResult fetchResult(Object... params) {
        return ApiClient.getInstance(this.owner.activity).requestResetCode(this.phone);
    }
}
