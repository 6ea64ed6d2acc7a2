/*
 * Stores and reads string values in the private SharedPreferences file jumpw_config; both methods
 * open that file by name, so a key written by saveConfig is read back by getConfig.
 */
package com.aldelix.jumpw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtil
{

    /**
     * 存储数据
     */
    public static final void saveConfig(Context context, String key, String value)
    {
        final SharedPreferences settings =
            context.getSharedPreferences("jumpw_config", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit() writes synchronously, so the value is persisted before saveConfig returns, at
        // the cost of blocking the calling thread.
        editor.commit();
    }

    /**
     * 查询数据
     */
    public static final String getConfig(Context context, String key, String defValue)
    {
        final SharedPreferences settings =
            context.getSharedPreferences("jumpw_config", Context.MODE_PRIVATE);
        // An absent key yields defValue; a key holding a non-String value makes getString throw
        // ClassCastException.
        return settings.getString(key, defValue);
    }
}
