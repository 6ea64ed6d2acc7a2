/*
 * Runs on the dialog's handler after a failed submit. It hides loading and shows a fixed prefix
 * text followed by the result's message.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;
import com.zz.sdk.bean.result.ApiResult;

class SubmitFailureTask implements Runnable {
	final ApiResult result;
	final SubmitTask task;
	SubmitFailureTask(SubmitTask task, ApiResult result) { 
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.dialog.hideLoading();
		task.dialog.showToast(task.dialog.getResString(R.dimen.circle_text_digital) + result.getMessage());
	}
}
