/*
 * AsyncTaskBase that POSTs a request for a real-name verification code with the given phone, login
 * name and access token. On completion it hides the dialog's loading indicator. On success it
 * toasts, starts the countdown and disables the code button; otherwise it shows the error through
 * DialogUtils.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiAction;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class GetCodeTask extends AsyncTaskBase {
  final RealNameDialog page;
  final String phone;
  final String loginName;
  final String accessToken;

  GetCodeTask(RealNameDialog page, String phone, String loginName, String accessToken) {
    this.page = page;
    this.phone = phone;
    this.loginName = loginName;
    this.accessToken = accessToken;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return this.requestCode(params);
  }

  protected void onCodeResult(final ApiResult result) {
    // Passes the result to AsyncTaskBase.onPostExecute before any dialog updates.
    super.onPostExecute(result);
    page.hideLoading();
    // A null result takes the error branch and is handed to DialogUtils.showError.
    if (result != null && result.isSuccess()) {
      page.showToast(R.dimen.abc_text_size_large_material);
      page.startCountdown();
      page.codeButton.setEnabled(false);
    } else {
      DialogUtils.showError(page.activity, result, null);
    }
  }

  @Override
  protected void onPostExecute(Object result) {
    this.onCodeResult((ApiResult) result);
  }

  protected ApiResult requestCode(Object... params) {
    // The arguments after ApiClient.POST are name/value pairs, so each name must come directly
    // before its value.
    return page.apiClient.request(ApiResult.class, ApiAction.REAL_NAME_REGISTER_GET_CODE.getPath(), ApiClient.POST,
            "phone", phone,
            "loginName", loginName,
            "access_token", accessToken);
  }
}
