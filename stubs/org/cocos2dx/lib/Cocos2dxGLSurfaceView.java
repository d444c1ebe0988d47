/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer and no GL thread run here, so
 * queueEvent keeps each event for that thread instead of running it: the native game that the
 * events call into is not here either.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView sInstance;
    private final List<Runnable> mEvents = new ArrayList<Runnable>();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public void queueEvent(Runnable r) {
        mEvents.add(r);
    }
}
