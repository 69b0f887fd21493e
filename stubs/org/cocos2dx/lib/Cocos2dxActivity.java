/*
 * Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity (not served by any registry).
 * The engine's GL view is a plain FrameLayout here, and its GL thread is one HandlerThread of this
 * activity, on which runOnGLThread runs the tasks in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private HandlerThread glThread;
    private Handler glHandler;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // Stands for the engine's GL surface; views added later with addContentView draw over it.
        setContentView(new FrameLayout(this));
    }

    public void runOnGLThread(Runnable runnable) {
        synchronized (this) {
            if (glHandler == null) {
                glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
            }
            glHandler.post(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            if (glThread != null) {
                glThread.quitSafely();
                glThread = null;
                glHandler = null;
            }
        }
    }
}
