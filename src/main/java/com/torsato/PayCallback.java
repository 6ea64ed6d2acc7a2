/*
 * Receives pay results and posts each to the UI thread: success goes on to PaySuccessTask, failure
 * and cancel go to the pay listener.
 */
package com.torsato;

import com.torsato.common.UiUtils;
import com.torsato.listener.IPayListener;

class PayCallback implements IPayListener{
    final PayTask task;

    PayCallback(PayTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(final String orderId, String channelOrderId, final String extraParams) {
        // channelOrderId is not passed on; only the SDK order id and extra params reach the
        // success task.
        UiUtils.runOnUiThread(new PaySuccessTask(this, orderId, extraParams));
    }

    @Override
    public void onFailed(final String orderId, final String errorMessage) {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener is fetched when the posted task runs, not when the result arrives.
                if (task.sdk.getPayListener() != null) {
                    task.sdk.getPayListener().onFailed(orderId, errorMessage);
                }
            }
        });
    }

    @Override
    public void onCancel(final String orderId) {
        UiUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (task.sdk.getPayListener() != null) {
                    task.sdk.getPayListener().onCancel(orderId);
                }
            }
        });
    }
}
