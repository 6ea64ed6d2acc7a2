/*
 * Small helpers for UI work: run code on the main thread, show a short toast, or show an alert
 * with one OK button.
 */
package com.torsato.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class UiUtils {
    /**
     * Bound to the main looper once, so posts from any thread run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The OK button has no listener, so it only closes the dialog; with cancelable false, the back
     * key cannot close it.
     */
    public static void showAlert(Activity activity, String message, boolean cancelable) {
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
