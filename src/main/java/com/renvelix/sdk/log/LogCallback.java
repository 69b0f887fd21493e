/*
 * A Callback that only logs the response or the error. reportAdClick uses it for click reports
 * whose result no caller reads, and it runs on the request's background thread.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.interfaces.Callback;

final class LogCallback implements Callback {
    @Override
    public void onResponse(String respone) {
        AdLog.logDebug("clickRepo onResponse：" + respone);
    }

    @Override
    public void onFailure(String error) {
        AdLog.logError("clickRepo onFailure:" + error);

    }
}
