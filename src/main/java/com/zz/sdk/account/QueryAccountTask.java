/*
 * Logs in with the given account in the background through AccountApi.login. It then passes the
 * result to AccountApi.handleLoginResult and DialogUtils.dispatchLoginResult with the host page.
 * On a null or failed result it first shows the host's login view and, for an account of type 0,
 * opens BindAccountPage on top.
 */
package com.zz.sdk.account;

import android.os.AsyncTask;

import com.zz.sdk.model.Account;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.DialogUtils;

class QueryAccountTask extends AsyncTask<Object, Object, ApiResult> {
  final LoginLauncherPage host;
  final Account account;

  QueryAccountTask(LoginLauncherPage host, Account account) {
    this.host = host;
    this.account = account;
  }

  protected ApiResult queryAccount(Object... params) {
    return AccountApi.getInstance(host.activity).login(account);
  }

  protected void onQueryResult(ApiResult result) {
    super.onPostExecute(result);
    AccountApi.handleLoginResult(host.activity, result, host.resultListener, null, false);
    if (result == null || !result.isSuccess()) {
      host.showLoginView();
      if (account.type == 0) {
        PageManager.showPage(host.activity, BindAccountPage.class, host.getParams());
      }
    }
    // Runs for success and failure alike, after any page opened above.
    DialogUtils.dispatchLoginResult(host.activity, result, account, host.getParams(), host, host);
  }

  @Override
  protected ApiResult doInBackground(Object... params) {
    return queryAccount(params);
  }

  @Override
  protected void onPostExecute(ApiResult result) {
    onQueryResult(result);
  }
}
