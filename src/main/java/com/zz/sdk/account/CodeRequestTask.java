/*
 * Background task that fetches a verification code for a RegisterPage. doInBackground calls
 * ApiClient.fetchVerifyCode. onPostExecute casts the result and passes it to handleCodeResult,
 * which stores the code in the page's VerificationCodeView when the request succeeds.
 */
package com.zz.sdk.account;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.model.response.CodeResult;
import com.zz.sdk.util.ApiClient;

class CodeRequestTask extends AsyncTaskBase {
    final RegisterPage owner;

    CodeRequestTask(RegisterPage registerPage) {
        this.owner = registerPage;
    }

    protected CodeResult fetchCode(Object... params) {
        return ApiClient.getInstance(this.owner.context).fetchVerifyCode();
    }

    protected void handleCodeResult(CodeResult codeResult) {
        super.onPostExecute(codeResult);
        // A null or failed result leaves the view's code as it was, which is the empty string
        // RegisterPage.requestCode set before starting this task.
        if (codeResult != null && codeResult.isSuccess()) {
            this.owner.verificationCode.setvCode(codeResult.getCode());
        }
        // Re-enabled whether or not the request succeeded, reversing the disable in
        // RegisterPage.requestCode so the view can be tapped again for a new code.
        this.owner.verificationCode.setEnabled(true);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCodeResult((CodeResult) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCode(params);
    }
}
