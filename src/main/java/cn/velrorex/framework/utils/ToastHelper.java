/*
 * Shows a message as a short-duration Android toast tied to the given activity.
 */
package cn.velrorex.framework.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {

    public static void toast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }
}
