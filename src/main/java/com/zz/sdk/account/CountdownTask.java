/*
 * Each timer tick decrements secondsLeft on the timer thread, then posts a CountdownTickUpdater to
 * the dialog's handler.
 */
package com.zz.sdk.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask{
	 final RealNameDialog dialog;
		CountdownTask(RealNameDialog dialog) {  
			this.dialog = dialog;
		}

		@Override
		public void run() {
			--dialog.secondsLeft;
			dialog.handler.post(new CountdownTickUpdater(this));
			
		}
	 }
