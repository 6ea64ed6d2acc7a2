/*
 * One countdown tick for a CountdownTask's dialog: it writes the seconds left onto the code button
 * and, once they reach zero, ends the countdown and readies the button again. It changes views, so
 * it must run on the UI thread.
 */
package com.zz.sdk.account;

import cn.velrorex.kom.R;

import com.zz.sdk.util.ResourceUtils;

class CountdownTickUpdater implements Runnable {
	final CountdownTask task;
	CountdownTickUpdater(CountdownTask task) { 
		this.task = task;
	}

	public void run() {
		task.dialog.codeButton.setText(task.dialog.activity.getString(ResourceUtils.getResId(task.dialog.activity, R.dimen.abc_text_size_display_3_material), task.dialog.secondsLeft+""));
		// At zero the formatted label is replaced, the button is re-enabled and secondsLeft is
		// reset to 90 for the next countdown.
		if(task.dialog.secondsLeft<=0) { 
			task.dialog.stopCountdown();
			if(!task.dialog.countdownDone){
				task.dialog.codeButton.setText(task.dialog.getResString(R.dimen.abc_action_button_min_width_overflow_material));
			} else{
				task.dialog.codeButton.setText(task.dialog.getResString(R.dimen.abc_button_inset_horizontal_material));
			}  
			task.dialog.codeButton.setEnabled(true); 
			task.dialog.secondsLeft = 90;
		}
	}
}
