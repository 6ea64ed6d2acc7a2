/*
 * Posted by FetchRunnable when the real-name submission fails; it hides the loading indicator and
 * toasts a fixed resource string followed by the server's message.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;

import com.zz.sdk.bean.result.ApiResult;

class FailureRunnable implements Runnable {
  final FetchRunnable fetchRunnable;
  final ApiResult result;

  FailureRunnable(FetchRunnable fetchRunnable, ApiResult result) {
    this.fetchRunnable = fetchRunnable;
    this.result = result;
  }

  @Override
  public void run() {
    fetchRunnable.page.hideLoading();
    fetchRunnable.page.showToast(fetchRunnable.page.getResString(R.dimen.circle_text_digital) + result.getMessage());
  }
}
