/*
 * Calls apiClient.submitRealName with the account token and the phone, login name, code and real
 * name that submit stored on the dialog. It then posts the success or failure Runnable to the
 * dialog's handler so the views are updated on that handler's thread.
 */
package com.zz.sdk.account;

import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class SubmitTask implements Runnable {
	final RealNameDialog dialog;
	SubmitTask(RealNameDialog dialog) { 
		this.dialog = dialog;
	}

	@Override
	public void run() {
		ApiResult result = dialog.apiClient.submitRealName(AccountApi.getInstance(dialog.activity).getToken(), dialog.phone,dialog.loginName, dialog.verifyCode,dialog.realName);
 
		if (result.isSuccess()) {
			dialog.handler.post(new SubmitSuccessTask(this));
		} else {
			dialog.handler.post(new SubmitFailureTask(this,result));
		}
	}
}
