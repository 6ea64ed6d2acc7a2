/*
 * Stand-in for Cocos2d-x's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView): a plain GLSurfaceView
 * with no renderer of the engine's.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
