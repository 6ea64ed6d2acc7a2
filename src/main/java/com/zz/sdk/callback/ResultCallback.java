/*
 * Single-method callback taking the outcome as an untyped Object, which the receiver must cast.
 */
package com.zz.sdk.callback;

/**
 * Receives the outcome of a dialog or a page flow.
 */
public interface ResultCallback {
    void onResult(Object result);
}
