/*
 * Stand-in for Cocos2d-x's Java activity (org.cocos2dx.lib.Cocos2dxActivity): an Activity that
 * shows the view onCreateView() returns. The engine itself, its renderer and native loop are not here.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
