/*
 * Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxActivity (not served by any registry).
 * The engine's GL view is a plain FrameLayout here, and its GL thread is one thread of this
 * activity, on which runOnGLThread runs the tasks in order. Like the engine's GL thread it has no Looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    private ExecutorService glThread;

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
            if (glThread == null) {
                glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));
            }
            glThread.execute(runnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (this) {
            if (glThread != null) {
                glThread.shutdown();
                glThread = null;
            }
        }
    }
}
