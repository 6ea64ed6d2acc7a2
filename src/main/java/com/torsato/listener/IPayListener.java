/*
 * Payment callbacks: success with order ids and extra params, failure with a message, or
 * cancellation.
 */
package com.torsato.listener;

public interface IPayListener {
    void onSuccess(String sdkOrderId, String cpOrderId, String extraParams);

    void onFailed(String cpOrderId, String message);

    void onCancel(String cpOrderId);
}
