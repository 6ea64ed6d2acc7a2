/*
 * First SMS code request for PhoneRegisterView: the phone is posted as the "phone" parameter to
 * the LOGIN_PHONE_REGC path through ApiClient.request, with the response parsed as ApiResult. A
 * null or failed result goes to DialogUtils.showError. On success it disables the send button,
 * shows a toast and starts the countdown.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiAction;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class RequestSmsCodeTask extends AsyncTaskBase {
    final PhoneRegisterView owner;
    final String phone;

    RequestSmsCodeTask(PhoneRegisterView phoneRegisterView, String phone) {
        this.owner = phoneRegisterView;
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
        // Disabling comes before startCountdown; PhoneCountdownTickRunnable re-enables the button
        // when secondsLeft reaches zero.
        this.owner.sendCodeButton.setEnabled(false);
        this.owner.showToast(R.dimen.abc_text_size_large_material);
        this.owner.startCountdown();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult) result);
    }

    /**
     * Params are unused; only the constructor's phone is sent.
     */
    protected ApiResult fetchResult(Object... params) {
        return ApiClient.getInstance(this.owner.activity)
                .request(ApiResult.class, ApiAction.LOGIN_PHONE_REGC.getPath(), ApiClient.POST, "phone", this.phone);
    }
}
