package cn.velrorex.kom;

import com.aldelix.jumpw.AldeLixApplication;

/**
 * Adds nothing; all startup work comes from AldeLixApplication.
 */
public class MyApplication extends AldeLixApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
