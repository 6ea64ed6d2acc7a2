/*
 * Requests a verification code again for PhoneRegisterView through AccountApi.requestCodeByType
 * with the phone, type and verify key. handleResult hides loading. On success it shows a toast,
 * disables the send-code button and starts a new countdown; otherwise it shows a failure toast.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class RegisterByPhoneTask extends AsyncTaskBase {
    final PhoneRegisterView owner;
    final String phone;
    final int type;
    final String verifyKey;

    RegisterByPhoneTask(PhoneRegisterView phoneRegisterView, String phone, int type, String verifyKey) {
        this.owner = phoneRegisterView;
        this.phone = phone;
        this.type = type;
        this.verifyKey = verifyKey;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    protected void handleResult(ApiResult result) {
        super.onPostExecute(result);
        this.owner.hideLoading();
        if (result.isSuccess()) {
            this.owner.showToast(R.dimen.dialog_model_btn_margin);
            // The button is disabled before startCountdown, so it stays off until
            // PhoneCountdownTickRunnable re-enables it at zero.
            this.owner.sendCodeButton.setEnabled(false);
            this.owner.startCountdown();
            return;
        }
        this.owner.showToast(cn.velrorex.kom.R.dimen.abc_button_inset_vertical_material);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((ApiResult) result);
    }

    /**
     * Params are unused; type 3 and the verify key come from PhoneRegisterView.resendCode.
     */
    protected ApiResult fetchResult(Object... params) {
        return AccountApi.getInstance(this.owner.activity).requestCodeByType(this.phone, this.type, this.verifyKey);
    }
}
