/*
 * Checks a reset code for PhoneVerifyView. doInBackground calls ApiClient.checkResetCode with the
 * phone and code, and onPostExecute casts the result and passes it to handleResult. A null or
 * failed result goes to DialogUtils.showError. On success it shows a toast, stores the phone and
 * token in AccountStore and opens SetPasswordPage with the owner's params.
 */
package com.zz.sdk.account;

import android.widget.Toast;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.AccountResult;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class ChangePasswordTask extends AsyncTaskBase {
    final PhoneVerifyView owner;
    final String phone;
    final String code;

    ChangePasswordTask(PhoneVerifyView view, String phone, String code) {
        this.owner = view;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchResult(params);
    }

    protected void handleResult(AccountResult result) {
        // The loading indicator is hidden before either branch, so it comes down on both failure
        // and success.
        super.onPostExecute(result);
        this.owner.hideLoading();
        if (result == null || !result.isSuccess()) {
            DialogUtils.showError(this.owner.activity, result, null);
            return;
        }
        Toast.makeText(this.owner.activity, this.owner.getResString(R.dimen.change_strick), Toast.LENGTH_SHORT).show();
        // Set before PageManager.showPage, so both values are already in AccountStore when
        // SetPasswordPage starts.
        AccountStore.getInstance(this.owner.activity).phone = this.phone;
        AccountStore.getInstance(this.owner.activity).token = result.getToken();
        PageManager.showPage(this.owner.activity, SetPasswordPage.class, this.owner.getParams());
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((AccountResult) result);
    }

    /**
     * Called from doInBackground; params are ignored and the constructor's phone and code are
     * used.
     */
    protected AccountResult fetchResult(Object... params) {
        return ApiClient.getInstance(this.owner.activity).checkResetCode(this.phone, this.code);
    }
}
