/*
 * Lets LoginTask continue after its notice dialog closes: dismissing it calls finishLogin with the
 * login info captured when the dialog was shown.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;

import com.zz.sdk.model.response.LoginResponse;

class LoginDismissListener implements DialogInterface.OnDismissListener {
  final LoginTask loginTask;
  final LoginResponse info;

  LoginDismissListener(LoginTask loginTask, LoginResponse info) {
    this.loginTask = loginTask;
    this.info = info;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    loginTask.finishLogin(info);
  }
}
