/*
 * Requests a verification code in the background through AccountApi.sendVerifyCode with the phone,
 * type and code. On completion it hides loading. On success it toasts, disables the code button
 * and starts the countdown; otherwise it toasts a failure message.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class VerifyTask extends AsyncTaskBase {
  final RealNameDialog page;
  final String phone;
  final int type;
  final String code;

  VerifyTask(RealNameDialog page, String phone, int type, String code) {
    this.page = page;
    this.phone = phone;
    this.type = type;
    this.code = code;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.sendVerifyCode(params);
  }

  protected void onVerified(final ApiResult result) {
    super.onPostExecute(result);
    page.hideLoading();
    if (result.isSuccess()) {
      page.showToast(R.dimen.dialog_model_btn_margin);
      // Disabled before the countdown starts; CountdownUpdater re-enables it when secondsLeft
      // reaches zero.
      page.codeButton.setEnabled(false);
      page.startCountdown();
    } else {
      page.showToast(cn.velrorex.kom.R.dimen.abc_button_inset_vertical_material);
    }
  }

  @Override
  protected void onPostExecute(Object result) {
    this.onVerified((ApiResult) result);
  }

  protected ApiResult sendVerifyCode(Object... params) {
    return AccountApi.getInstance(page.activity).sendVerifyCode(this.phone, this.type, this.code);
  }
}
