/*
 * Makes each tracking call on the JS side and compares, in order, the lines logged under "ReYun",
 * the first "EventUtils" line, and the scripts sent to JS. ANDROID_ID is set before start so that
 * getIMEI can be checked against it.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Job 15: the tracking calls JS makes reach the tracking SDK; getIMEI gives its device id. */
@RunWith(RobolectricTestRunner.class)
public class ReYunJobTest {

    @Test
    public void trackingCallsReachTheSdkAndGetIMEIGivesTheDeviceId() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppHarness h = AppHarness.start();

        h.call("ReYunStatic.callReg u7");
        h.call("ReYunStatic.callLogin u7");
        h.call("ReYunStatic.setPayment");
        h.call("ReYunStatic.callExit");
        // getIMEI must return the ANDROID_ID set above, unchanged.
        assertEquals("9774d56d682e549c", h.call("ReYunStatic.getIMEI"));

        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReYun")) {
            tracked.add(item.msg);
        }
        // The init line comes from start. callReg and callLogin together give one register line
        // and two login lines, and setPayment called with no arguments logs fixed values.
        assertEquals(Arrays.asList("initWithKeyAndChannelId appKey=YOUR_REYUN_APPKEY channelId=_default_",
                "setRegisterWithAccountID u7", "setLoginSuccessBusiness u7", "setLoginSuccessBusiness u7",
                "setPayment 0062001242 alipay CNY 1000", "exitSdk"), tracked);
        assertEquals("setRegister method=mobile success=true", ShadowLog.getLogsForTag("EventUtils").get(0).msg);
        // None of these calls sends anything to JS.
        assertEquals(Collections.emptyList(), h.js());
    }
}
