/*
 * Async task that asks AccountApi.sendCode for a verification code for the stored phone, type and
 * token in doInBackground. In onPostExecute it hides the dialog's loading and handles the result.
 * RealNameDialog starts it with type 4.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.AccountApi;

class CodeAsyncTask extends AsyncTaskBase {
	final RealNameDialog dialog;
	final String phone;
	final int type;
	final String token;
	CodeAsyncTask(RealNameDialog dialog, String phone, int type, String token) {
		super();
		this.dialog = dialog;
		this.phone = phone;
		this.type = type;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return request(params);
	}
	
	protected void handleResult(ApiResult response) {
		super.onPostExecute(response);
		dialog.hideLoading();
		// Success shows a toast, disables the code button and starts the countdown. Failure only
		// shows a toast, so the button stays enabled for another try.
		if(response.isSuccess()){
			dialog.showToast(R.dimen.dialog_model_btn_margin);
			dialog.codeButton.setEnabled(false);
			dialog.startCountdown();
		} else{
			dialog.showToast(cn.velrorex.kom.R.dimen.abc_button_inset_vertical_material);
		} 
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((ApiResult)result);
	}
	
	protected ApiResult request(Object... params) {
		return AccountApi.getInstance(dialog.activity).sendCode(phone, type, token);
	}
	
}
