/*
 * The engine's own handling always runs first in each callback, and only then is the bridge, and
 * where listed JPushHelper, told. Every activity result is passed to the bridge, which is how
 * sign-in and purchase screens report back.
 */
package org.cocos2dx.TerransForce;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's main activity: the engine shows the game, and the SDK bridge is set up here and told
 * of each step of the activity's life.
 */
public class TerransForce extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which sets up the engine and its surface view, so
        // getInstance has a view to hand over. SplashTest checks that the bridge holds that same
        // instance.
        HeitaoSdkManager.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        HeitaoSdkManager.initSDK(this);
        JPushHelper.initJPush(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeitaoSdkManager.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeitaoSdkManager.onResume(this);
        JPushHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeitaoSdkManager.onPause(this);
        JPushHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeitaoSdkManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeitaoSdkManager.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HeitaoSdkManager.onActivityResult(requestCode, resultCode, data);
    }
}
