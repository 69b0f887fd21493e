/*
 * Checks that ThirdHelper.copy, called through AppHarness as JS would call it, puts its argument
 * on the Android clipboard and answers JS with exactly one copy,copy call.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdHelperTest {

    @Test
    public void copyPutsTheTextOnTheClipboardAndTellsJs() throws Exception {
        AppHarness harness = AppHarness.start();

        harness.call("ThirdHelper.copy invite-842");

        ClipboardManager clipboard = (ClipboardManager) harness.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the clip now on the clipboard.
        assertEquals("invite-842", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Collections.singletonList("JavaCallJsManager.JavaCall(\"copy\",\"copy\")"), harness.js());
    }
}
