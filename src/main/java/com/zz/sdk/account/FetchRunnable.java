package com.zz.sdk.account;

import com.zz.sdk.model.response.ResultResponse;
import com.zz.sdk.util.AccountApi;

/**
 * Background job that submits the real-name data with the current token. It never touches views,
 * and posts a success or failure runnable to the page's main handler instead.
 */
class FetchRunnable implements Runnable {
  final RealNamePage page;

  FetchRunnable(RealNamePage page) {
    this.page = page;
  }

  @Override
  public void run() {
    ResultResponse result = page.connector.submitRealName(AccountApi.getInstance(page.activity).getToken(), page.realName,
            page.idNumber, page.phoneNumber, page.verifyCode);
    if (result.isSuccess()) {
      page.mainHandler.post(new SuccessRunnable(this, result));
    } else {
      page.mainHandler.post(new FailureRunnable(this, result));
    }
  }
}
