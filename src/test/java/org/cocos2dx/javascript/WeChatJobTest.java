/*
 * Covers WeChatLogin's login and share calls as JS makes them, with WeChat marked installed by
 * registering a com.tencent.mm package with Robolectric's package manager. When WeChat is
 * installed, sendAutoReq makes JS hear one wxlogin call carrying a numbered code. In that case
 * weChatShare fetches the image from the local server and answers shareByGame with an id derived
 * from the app id. When the image is missing or WeChat is absent, JS hears nothing and no other
 * screen opens, and without WeChat every call shows a toast.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18: WeChat login and share, answered through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobTest {

    private static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void loginAndShareWithWeChatReachJs() throws Exception {
        installWeChat();
        AppHarness h = AppHarness.start();

        h.call("WeChatLogin.initByWechatID wx123");
        assertEquals(1, h.call("WeChatLogin.isWXAppInstalled wx123"));
        h.call("WeChatLogin.sendAutoReq wx123");
        List<String> js = h.js();
        assertEquals(js.toString(), 1, js.size());
        // The code must be code_weichat_sdk_ followed by digits, and it must be the only script
        // heard.
        assertTrue(js.get(0), js.get(0).matches("JavaCallJsManager\\.JavaCall\\(\"wxlogin\",\"code_weichat_sdk_\\d+\"\\)"));

        h.call("WeChatLogin.weChatShare k1 title desc http://127.0.0.1:57588/files/main.png wx123");
        assertEquals(2, h.js().size());
        // The expected id is "o" plus the name-based (MD5) UUID of "wx123" with its dashes
        // removed, which gives 33 characters.
        String openId = "o" + UUID.nameUUIDFromBytes("wx123".getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        assertEquals("JavaCallJsManager.JavaCall(\"shareByGame\",\"" + openId + "\")", h.js().get(1));
        // The image is fetched exactly once for one share.
        assertEquals(1, standin.StandInServer.received("/files/main.png").size());
    }

    @Test
    public void aShareWhoseImageIsNotServedSendsNothing() throws Exception {
        installWeChat();
        AppHarness h = AppHarness.start();

        // The call returns nothing and JS hears nothing when the image URL answers with no file.
        assertEquals(null, h.call("WeChatLogin.weChatShare k1 title desc http://127.0.0.1:57588/files/missing.png wx123"));
        assertEquals(Collections.emptyList(), h.js());
        // Only the app's own screen was started.
        assertEquals(1, h.screens.size());
    }

    @Test
    public void withoutWeChatJsGetsZeroAndTheUserIsTold() throws Exception {
        AppHarness h = AppHarness.start();

        // Called on the GL thread, which has no Looper.
        assertEquals(0, h.call("WeChatLogin.isWXAppInstalled wx123"));
        assertEquals("未安装微信哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, h.call("WeChatLogin.sendAutoReq wx123"));
        assertEquals(null, h.call("WeChatLogin.weChatShare k1 title desc http://127.0.0.1:57588/files/main.png wx123"));
        // Three calls give three toasts, one each.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(Collections.emptyList(), h.js());
        assertEquals(1, h.screens.size());
    }
}
