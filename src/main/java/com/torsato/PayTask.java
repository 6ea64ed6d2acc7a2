/*
 * Starts a payment: checks the pay ban, gathers the channel's pay params, caches the role, then
 * hands the order to PayDispatcher with a PayCallback bound to this task. The callback reads this
 * task's fields, so they hold for the whole payment.
 */
package com.torsato;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.core.PayDispatcher;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.PayBanInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.common.RoleInfoUtils;
import com.torsato.common.SdkManager;
import com.torsato.common.UiUtils;

class PayTask implements Runnable{
    final Activity activity;
    final OrderInfo orderInfo;
    final RoleInfo roleInfo;
    final TorsaTo sdk;

    PayTask(TorsaTo sdk, Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        Log.d("frameLib.TorsaTo", "pay");
        PayBanInfo bannedInfo = SdkManager.getInstance().getPayBanInfo();
        // A ban stops here, before any callback is made, so the pay listener hears nothing.
        if (bannedInfo != null && bannedInfo.isBanned()) {
            Log.d("frameLib.TorsaTo", "pay is been forbidden");
            UiUtils.showAlert(activity, bannedInfo.getMessage(), false);
            return;
        }

        PayCallback payCallback = new PayCallback(this);

        String channelPayParams = "";
        if (sdk.channel != null && sdk.channel.getPay() != null) {
            channelPayParams = sdk.channel.getPay().getChannelPayParams();
            // A missing channel pay module, an empty value or the literal text "null" in any case
            // all become "", so the dispatcher never gets null.
            if (TextUtils.isEmpty(channelPayParams) || channelPayParams.equalsIgnoreCase("null")) {
                channelPayParams = "";
            }
        }

        RoleInfoUtils.cacheRoleInfo(roleInfo);

        Log.d("frameLib.TorsaTo", "do sdk pay");
        PayDispatcher.getInstance().pay(activity, orderInfo, roleInfo, channelPayParams, payCallback);
    }
}
