/*
 * Defines the callback through which results are handed back as an Android Message.
 */
package cn.velrorex.framework.SDK;

import android.os.Message;

public interface EmaSDKListener {

    void onCallBack(Message msg);
}
