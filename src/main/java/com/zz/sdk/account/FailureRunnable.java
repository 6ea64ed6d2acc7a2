package com.zz.sdk.account;

import com.tybxd.yx.android.R;

import com.zz.sdk.model.response.ResultResponse;

class FailureRunnable implements Runnable {
  final FetchRunnable fetchRunnable;
  final ResultResponse result;

  FailureRunnable(FetchRunnable fetchRunnable, ResultResponse result) {
    this.fetchRunnable = fetchRunnable;
    this.result = result;
  }

  @Override
  public void run() {
    fetchRunnable.page.hideLoading();
    // The string resource is a prefix joined directly to the server's error text, with no
    // separator added.
    fetchRunnable.page.showMessage(fetchRunnable.page.getResString(R.dimen.circle_text_digital) + result.getErrorMessage());
  }
}
