/*
 * Posted after a successful submit. It hides loading, shows a success toast, then leaves the page
 * through PageManager.goBack.
 */
package com.zz.sdk.account;

import com.tybxd.yx.android.R;

class SubmitSuccessTask implements Runnable {
	final SubmitTask task;
	SubmitSuccessTask(SubmitTask task) { 
		this.task = task;
	}

	@Override
	public void run() {
		task.dialog.hideLoading();
		task.dialog.showToast(task.dialog.getResString(R.dimen.circle_text));
		PageManager.goBack(task.dialog.activity);
	}
}
