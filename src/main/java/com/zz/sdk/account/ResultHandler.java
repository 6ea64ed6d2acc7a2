/*
 * Handler that turns AccountImagePage save outcome codes into UI feedback. Cases 0, 1 and 2 each
 * hide loading, show a toast and call onSaveFinished, and case 2 uses a long toast. Case 0 also
 * writes "saved" to preferences. Other what values are ignored.
 */
package com.zz.sdk.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tybxd.yx.android.R;
import com.zz.sdk.util.LogUtil;
import com.zz.sdk.util.PrefsUtils;

class ResultHandler extends Handler {
	final AccountImagePage owner;
	ResultHandler(AccountImagePage owner) { 
		super();
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner
					.getResString(R.dimen.common_btn_height),
					Toast.LENGTH_SHORT).show();
			
			LogUtil.log("CachedLoginName:" + owner.user.getLoginName());
			// The entry is keyed by the login name, so each account keeps its own flag, and saving
			// again under the same name overwrites it.
			PrefsUtils.putString(owner.activity, owner.user.getLoginName(), "saved");
			
			owner.onSaveFinished(owner.activity);
			break;
			
		case 1:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner
					.getResString(R.dimen.common_btn_margin_top),
					Toast.LENGTH_SHORT).show();
			owner.onSaveFinished(owner.activity);
			break;
		case 2:
			owner.hideLoading();
			Toast.makeText(owner.activity, owner
					.getResString(R.dimen.common_title_height), Toast.LENGTH_LONG).show();
			owner.onSaveFinished(owner.activity);
			break;
			
		}
	}
}
