/*
 * Small static helpers: an empty-field check that toasts, a holder for the last saved login
 * response, and the app key read from AppConfig's appkey entry.
 */
package com.zz.sdk.util;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.sdk.model.response.LoginResponse;

public class ViewUtils {
    /** The login config of the last successful LoginTask. */
    static LoginResponse loginConfig;

    /**
     * True when the field holds only blanks; the message is then shown as a toast.
     */
    public static boolean checkEmpty(TextView view, String message) {
        if (TextUtils.isEmpty(view.getText().toString().trim())) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static void saveLoginConfig(LoginResponse config) {
        loginConfig = config;
    }

    public static String getAppKey() {
        // Gives an empty string when AppConfig has not been initialised or has no appkey entry.
        return AppConfig.get("appkey");
    }
}
