package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdHelperTest {

    @Test
    public void copyPutsTheTextOnTheClipboardAndTellsJs() throws Exception {
        final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Cocos2dxJavascriptJavaBridge.clearScripts();

        // The JS game calls on the GL thread; the copy itself runs on the UI thread.
        onGlThread(activity, new Runnable() {
            @Override
            public void run() {
                ThirdHelper.copy("invite-842");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        onGlThread(activity, new Runnable() {
            @Override
            public void run() {
            }
        });

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-842", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Collections.singletonList("JavaCallJsManager.JavaCall(\"copy\",\"copy\")"),
                Cocos2dxJavascriptJavaBridge.getScripts());
    }

    /** Runs the task on the GL thread after all that is queued there, and waits for it. */
    private static void onGlThread(AppActivity activity, final Runnable task) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                task.run();
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }
}
