/*
 * Callback interface that takes one Android Message on each call.
 */
package com.aldelix.jumpw.listener;

import android.os.Message;

public interface JumpwSDKListener
{
	public void onCallBack(Message message);
}
