/*
 * Posted by PayCallback after the SDK order succeeds: it copies the returned order id and extra
 * params into the pending order, then either shows the block message or calls the channel pay with
 * the order and role.
 */
package com.torsato;

import android.text.TextUtils;
import android.util.Log;

import com.torsato.common.SdkManager;
import com.torsato.common.UiUtils;
import com.torsato.error.ErrorUtils;

class PaySuccessTask implements Runnable {
    final String orderId;
    final String extraParams;
    final PayCallback payCallback;

    PaySuccessTask(PayCallback payCallback, String orderId, String extraParams) {
        this.payCallback = payCallback;
        this.orderId = orderId;
        this.extraParams = extraParams;
    }

    @Override
    public void run() {
        try {
            // Empty ids and params leave the order's existing values in place, so a blank reply
            // does not erase them.
            if (!TextUtils.isEmpty(orderId)) {
                payCallback.task.orderInfo.setSdkOrderId(orderId);
            }

            if (!TextUtils.isEmpty(extraParams)) {
                payCallback.task.orderInfo.setExtraParams(extraParams);
            }

            // 支付被屏蔽时只提示信息，不调用渠道支付
            if (SdkManager.getInstance().isPayBlocked()) {
                UiUtils.showMessage(payCallback.task.activity,
                        SdkManager.getInstance().getPayBlockInfo().getMessage());
                return;
            }

            Log.d("frameLib.TorsaTo", "do channel pay");
            payCallback.task.sdk.channel.getPay().pay(
                    payCallback.task.activity,
                    payCallback.task.orderInfo,
                    payCallback.task.roleInfo);
        } catch (Exception ex) {
            // Any exception, including one from the channel pay, is only logged; no listener is
            // told.
            ErrorUtils.printExceptionInfo(ex);
        }
    }
}
