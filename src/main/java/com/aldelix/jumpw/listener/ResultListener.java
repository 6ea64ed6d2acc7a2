/*
 * Listener pair: onSuccess receives result text, possibly null; onCancelled signals cancellation.
 */
package com.aldelix.jumpw.listener;

public interface ResultListener
{
    public void onSuccess(String result);

    public void onCancelled();
}
