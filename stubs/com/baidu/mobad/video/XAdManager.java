/* Stand-in for the Baidu (com.baidu.mobad) SDK's XAdManager: one instance that keeps the app SID it is given. */
package com.baidu.mobad.video;

import android.content.Context;

public class XAdManager {
    private static final XAdManager INSTANCE = new XAdManager();

    String appSid;

    private XAdManager() {
    }

    public static XAdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }
}
