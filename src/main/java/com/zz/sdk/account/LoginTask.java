/*
 * Startup step of LoginLauncherPage. In the background it loads the last account and fetches login
 * info, falling back to the copy cached in preferences when the request fails. On the UI thread,
 * any notice is shown in a dialog first. finishLogin then runs on dismissal, or at once when there
 * is no notice, and routes the user.
 */
package com.zz.sdk.account;

import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

import com.zz.sdk.model.response.LoginResponse;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.PrefsUtils;
import com.zz.sdk.util.ViewUtils;

class LoginTask extends AsyncTask<Object, Object, LoginResponse> {
  final LoginLauncherPage host;

  LoginTask(LoginLauncherPage host) {
    this.host = host;
  }

  /**
   * On success it saves the config and calls onInitFinished, then auto-logs-in the last account,
   * shows the login view, or switches to LoginEntryPage with key_show_back false. A null or failed
   * info finishes the activity before the error is shown.
   */
  final void finishLogin(LoginResponse info) {
    host.hideLoading();
    if (info != null && info.isSuccess()) {
      ViewUtils.saveLoginConfig(info);
      host.onInitFinished();
      if (host.lastAccount != null) {
        if (host.autoLoginEnabled) {
          host.autoLogin(host.lastAccount);
        }
        else {
          host.showLoginView();
        }
      } else {
        PageManager.switchPage(host.activity, LoginEntryPage.class, host.getParams().put("key_show_back", Boolean.valueOf(false)), true);
      }
    } else {
      PageManager.finish(host.activity);
      DialogUtils.showError(host.activity, info, null);
    }
  }

  protected LoginResponse loadLoginInfo(Object... params) {
    AccountApi accountManager = AccountApi.getInstance(host.activity);
    accountManager.loadAccount(host.activity, host.launchParams);
    host.lastAccount = accountManager.currentAccount;
    // An account with an empty userName counts as no last account, so finishLogin sends the user
    // to LoginEntryPage; the field is set here off the UI thread.
    if (host.lastAccount != null && TextUtils.isEmpty(host.lastAccount.userName)) {
      host.lastAccount = null;
    }

    LoginResponse info = null;
    ApiClient apiClient = ApiClient.getInstance(host.activity);
    // A successful fresh response is cached as JSON under LOGIN_INFO_KEY. Otherwise any cached
    // JSON is parsed into a new LoginResponse, and a parse error is ignored.
    if ((info = apiClient.getLoginInfo()) != null && info.isSuccess()) {
      PrefsUtils.putString(host.activity, LoginLauncherPage.LOGIN_INFO_KEY, info.toJsonString());
    } else {
      String text = PrefsUtils.getString(host.activity, LoginLauncherPage.LOGIN_INFO_KEY, "");
      if (!TextUtils.isEmpty(text)) {
        try {
          JSONObject json = new JSONObject(text);
          info = new LoginResponse();
          info.parse(json);
        } catch (Exception ex) {
        }
      }
    }
    return info;
  }

  protected void onLoginInfo(LoginResponse info) {
    // A null info has no notice, so it goes straight to finishLogin's failure branch.
    String message = info == null ? "" : info.getNotice();
    if (!TextUtils.isEmpty(message)) {
      // Loading is hidden before the dialog because finishLogin runs only after dismissal.
      host.hideLoading();
      Dialog dialog = NoticeDialog.show(host.activity, message);
      dialog.setOnDismissListener(new LoginDismissListener(this, info));
    } else {
      this.finishLogin(info);
    }
  }

  @Override
  protected LoginResponse doInBackground(Object... params) {
    return this.loadLoginInfo(params);
  }

  @Override
  protected void onPostExecute(LoginResponse result) {
    this.onLoginInfo(result);
  }
}
