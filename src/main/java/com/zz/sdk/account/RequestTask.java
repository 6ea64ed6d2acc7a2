/*
 * Background task that asks AccountApi to send a verification code for an account, scene and token
 * on behalf of an AccountRegisterView. On the UI thread it hides the loading indicator. On success
 * it shows a toast, disables the send button and starts the countdown; otherwise it shows a
 * different toast and leaves the button as it was.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class RequestTask extends AsyncTaskBase {
    final AccountRegisterView owner;
    final String account;
    final int scene;
    final String token;

    RequestTask(AccountRegisterView accountView, String account, int scene, String token) {
        this.owner = accountView;
        this.account = account;
        this.scene = scene;
        this.token = token;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchResult(params);
    }

    protected void handleResult(ApiResult apiResult) {
        super.onPostExecute(apiResult);
        this.owner.hideLoading();
        if (apiResult.isSuccess()) {
            this.owner.showToast(R.dimen.dialog_model_btn_margin);
            // The button stays disabled through the countdown; CountdownTicker re-enables it when
            // the count reaches zero.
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

    protected ApiResult fetchResult(Object... params) {
        return AccountApi.getInstance(this.owner.context).sendCode(this.account, this.scene, this.token);
    }
}
