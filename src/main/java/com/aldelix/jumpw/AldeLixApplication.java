/*
 * Application class whose startup only delegates to SdkApplication's onCreate.
 */
package com.aldelix.jumpw;

import com.torsato.SdkApplication;

public class AldeLixApplication extends SdkApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
    
	
}
