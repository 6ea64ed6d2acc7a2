/*
 * Listener for a dialog button that only dismisses that dialog. The RealNameDialog page stays
 * open.
 */
package com.zz.sdk.account;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final RealNameDialog dialog;
	DismissListener(RealNameDialog dialog) { 
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
