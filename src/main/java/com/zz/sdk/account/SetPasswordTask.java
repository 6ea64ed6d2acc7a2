/*
 * Runs the password reset call in the background and reports on the owning page. On failure it
 * shows the server's error dialog and leaves the page open; on success it shows a confirmation
 * toast and leaves the page through PageManager.goBack.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

/**
 * Sets the new password; success says so and goes back, failure shows the error.
 */
class SetPasswordTask extends AsyncTaskBase {
    final SetPasswordPage owner;
    final String phone;
    final String token;
    final String password;

    SetPasswordTask(SetPasswordPage page, String phone, String token, String password) {
        this.owner = page;
        this.phone = phone;
        this.token = token;
        this.password = password;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // ApiClient.request turns network failures into a failed result rather than throwing, so
        // onPostExecute gets a result to read.
        return ApiClient.getInstance(owner.activity).resetPassword(phone, token, password);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Hiding the loading state comes first so it clears on both the failure and success paths.
        owner.hideLoading();
        ApiResult apiResult = (ApiResult) result;
        if (!apiResult.isSuccess()) {
            DialogUtils.showError(owner.activity, apiResult, null);
            return;
        }
        owner.showToast(R.string.zz_pages_password_set);
        PageManager.goBack(owner.activity);
    }
}
