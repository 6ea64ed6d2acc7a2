/*
 * Resends a verification code for PhoneVerifyView through AccountApi.requestCodeByType with the
 * phone, type and verify key. handleResult hides loading. On success it shows a toast, disables
 * the send-code button and restarts the owner's countdown; a failed result gets a separate failure
 * toast.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class VerifyCodeTask extends AsyncTaskBase {
    final PhoneVerifyView owner;
    final String phone;
    final int type;
    final String verifyKey;

    VerifyCodeTask(PhoneVerifyView view, String phone, int type, String verifyKey) {
        this.owner = view;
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
            // The button is disabled before the countdown starts, and this task never re-enables
            // it.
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
     * Called from doInBackground; params are ignored and the constructor values are used.
     */
    protected ApiResult fetchResult(Object... params) {
        return AccountApi.getInstance(this.owner.activity).requestCodeByType(this.phone, this.type, this.verifyKey);
    }
}
