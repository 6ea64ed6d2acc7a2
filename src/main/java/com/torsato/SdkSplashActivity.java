/*
 * Base launcher screen that fills the window with a stretched splash image and calls a subclass
 * hook after a fixed delay.
 */
package com.torsato;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.velrorex.kom.R;

/**
 * Launcher base: shows the splash image for SPLASH_TIME ms, then calls onSplashStop() once.
 */
public abstract class SdkSplashActivity extends Activity {
    /**
     * Delay in milliseconds between onCreate and onSplashStop.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        // FIT_XY stretches the image to the full view and ignores its aspect ratio.
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        splash.setImageResource(R.drawable.sdk_splash);
        setContentView(splash);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so onSplashStop runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();
}
