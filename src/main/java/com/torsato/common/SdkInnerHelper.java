/*
 * Singleton whose exit hook only writes a debug line under the TorsaTo tag and changes no state.
 */
package com.torsato.common;

import android.util.Log;

public class SdkInnerHelper {
    private static final SdkInnerHelper instance = new SdkInnerHelper();

    public static SdkInnerHelper getInstance() {
        return instance;
    }

    public void onExit() {
        Log.d("frameLib.TorsaTo", "sdk exit");
    }
}
