/*
 * Makes the real-name submission call with the dialog's token, phone, login name, verification
 * code and real name. It then posts SuccessRunnable or FailureRunnable to the dialog's handler,
 * chosen by isSuccess.
 */
package com.zz.sdk.account;

import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class FetchRunnable implements Runnable {
  final RealNameDialog page;

  FetchRunnable(RealNameDialog page) {
    this.page = page;
  }

  @Override
  public void run() {
    ApiResult result = page.apiClient.submitRealName(AccountApi.getInstance(page.activity).getToken(), page.phone,
            page.loginName, page.verifyCode, page.realName);
    if (result.isSuccess()) {
      page.handler.post(new SuccessRunnable(this, result));
    } else {
      page.handler.post(new FailureRunnable(this, result));
    }
  }
}
