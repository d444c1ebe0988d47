/*
 * Stand-in for the Cocos2d-x engine's activity (the engine and its native game are not here).
 * It makes the game's GL view its content and keeps itself as the engine's context.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;

    /**
     * Unlike the engine's activity, this loads no native game library.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new Cocos2dxGLSurfaceView(this));
    }

    public static Context getContext() {
        return sContext;
    }
}
