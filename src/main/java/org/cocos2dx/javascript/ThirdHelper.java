/*
 * Puts a string from JS onto the Android clipboard on the UI thread, then tells JS through
 * AdsHelper. init must run first: copy dereferences the stored AppActivity, and init's cast fails
 * for any other Activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ThirdHelper {
    private static AppActivity content = null;
    private static String text = "";

    public static void init(Activity act) {
        content = (AppActivity) act;
    }

    public static void copy(String str) {
        text = str;
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 得到剪贴板管理器
                ClipboardManager myClipboard = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建一个新的文本clip对象
                ClipData myClip = ClipData.newPlainText("text", text);
                // 把clip对象放在剪贴板中
                myClipboard.setPrimaryClip(myClip);

                // Sent only after the clip is set, with key and data both "copy".
                AdsHelper.JavaCallJsBack("copy", "copy");
            }
        });
    }
}
