/*
 * Stand-in for the channel's billing: every payment answers unpaid (onCancel) unless a test has
 * called approveNextPayment(), which makes that one payment succeed.
 */
package com.torsato.channel;

import android.app.Activity;

import com.torsato.TorsaTo;
import com.torsato.bean.OrderInfo;
import com.torsato.bean.RoleInfo;
import com.torsato.listener.IPayListener;

public class ChannelPay {
    private static boolean nextPaid;

    public static void approveNextPayment() {
        nextPaid = true;
    }

    /** This channel takes no extra pay params. */
    public String getChannelPayParams() {
        return "";
    }

    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {
        IPayListener listener = TorsaTo.getInstance().getPayListener();
        boolean paid = nextPaid;
        nextPaid = false;
        if (listener == null) {
            return;
        }
        if (paid) {
            listener.onSuccess(orderInfo.getSdkOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtraParams());
        } else {
            listener.onCancel(orderInfo.getCpOrderId());
        }
    }
}
