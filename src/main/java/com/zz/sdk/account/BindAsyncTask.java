/*
 * Async task that, in doInBackground, POSTs the phone, the access token and the code argument
 * (sent under the loginName key) to the REAL_NAME_REGISTER_GET_CODE path, then in onPostExecute
 * hides the dialog's loading and reacts to the ApiResult on the UI thread.
 * RealNameDialog.submitBind shows loading and then starts it.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.common.core.task.AsyncTaskBase;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.util.ApiAction;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;

class BindAsyncTask extends AsyncTaskBase {
	final RealNameDialog dialog;
	final String code;
	final String phone;
	final String token;
	BindAsyncTask(RealNameDialog dialog, String code, String phone, String token) {
		super();
		this.dialog = dialog;
		this.code = code;
		this.phone = phone;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return request(params);
	}
	/**
	 * Calling super.onPostExecute here keeps AsyncTaskBase's own post-execute step, which the
	 * onPostExecute override below would otherwise skip.
	 */
	protected void handleResult(ApiResult response) {
		super.onPostExecute(response);
		dialog.hideLoading();
		// A null or failed result goes to DialogUtils.showError. Success disables the code button,
		// shows a toast and starts the dialog countdown.
		if(response != null &&response.isSuccess()){
			dialog.codeButton.setEnabled(false);
			dialog.showToast(R.dimen.abc_text_size_large_material);
			dialog.startCountdown();
		}else{
			DialogUtils.showError(dialog.activity,response,null);
		}
		
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResult((ApiResult)result);
	}
	protected ApiResult request(Object... params) {
		return ApiClient.getInstance(dialog.activity).request(ApiResult.class, ApiAction.REAL_NAME_REGISTER_GET_CODE.getPath(), ApiClient.POST, 
				"phone", phone, "loginName", code, "access_token", token);
	}
	
}
