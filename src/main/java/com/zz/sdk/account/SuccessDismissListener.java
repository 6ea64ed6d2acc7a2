/*
 * Closing the success dialog shown by SuccessRunnable finishes the activity hosting the real-name
 * dialog, through PageManager.finish.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;

class SuccessDismissListener implements DialogInterface.OnDismissListener {
  final SuccessRunnable successRunnable;

  SuccessDismissListener(SuccessRunnable successRunnable) {
    this.successRunnable = successRunnable;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    PageManager.finish(successRunnable.fetchRunnable.page.activity);
  }
}
