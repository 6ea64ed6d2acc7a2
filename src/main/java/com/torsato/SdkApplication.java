/*
 * Application base that sets up the SDK at process start: core init, context and error reporting
 * in attachBaseContext, then the manager's create hook.
 */
package com.torsato;

import android.app.Application;
import android.content.Context;

import com.torsato.common.ContextHolder;
import com.torsato.common.SdkInitializer;
import com.torsato.common.SdkManager;
import com.torsato.error.ErrorReporter;

public class SdkApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        SdkInitializer.init();

        ContextHolder.getInstance().init(base);

        // 初始化错误上报
        ErrorReporter.getInstance().init(this);

        // The manager hook runs last, after the context and error reporting are set up.
        SdkManager.getInstance().onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SdkManager.getInstance().onApplicationCreate(this);
    }
}
