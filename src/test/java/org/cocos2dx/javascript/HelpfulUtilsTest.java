/*
 * Checks that login data survives a save and read, and that a login file holding other bytes reads
 * back as no login. HelpfulUtils is used only after AppActivity is set up with external storage
 * reported as mounted.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpfulUtilsTest {

    @Test
    public void savedLoginIsReadBackAndADamagedFileReadsAsNone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(AppActivity.class).setup();
        String login = "{\"account\":\"玩家01\",\"token\":\"t-7\"}";

        // Before any save, the flag is 0 and the text is empty.
        assertEquals(0, HelpfulUtils.getHasLoginFile());
        assertEquals("", HelpfulUtils.getLoginInfo());
        HelpfulUtils.saveLoginInfo(login);
        assertEquals(1, HelpfulUtils.getHasLoginFile());
        assertEquals(login, HelpfulUtils.getLoginInfo());

        // Overwrites data_10000175.bin under getLoginPath() with bytes saveLoginInfo never wrote.
        // getLoginInfo must then return "" rather than throw or hand back those bytes.
        FileOutputStream out = new FileOutputStream(HelpfulUtils.getLoginPath() + "data_10000175.bin");
        out.write("not what was saved".getBytes());
        out.close();
        assertEquals("", HelpfulUtils.getLoginInfo());
    }
}
