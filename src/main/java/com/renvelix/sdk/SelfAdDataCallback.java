/*
 * Passes a self-ad data response body, together with its ad type, to manager.parseSelfIadData.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.interfaces.Callback;
import com.renvelix.sdk.log.AdLog;

/**
 * Callback for the self-ad data request. It carries adType so the response is handled for the type
 * that asked. A failure is only logged and not retried.
 */
class SelfAdDataCallback
        implements Callback
{
    final ADManager manager;
    /**
     * Fixed at construction and passed unchanged, so one class serves every ad type.
     */
    final int adType;

    SelfAdDataCallback(ADManager manager, int adType)
    {
        this.manager = manager;
        this.adType = adType;
    }

    @Override
    public void onFailure(String message)
    {
        AdLog.logError("initSelfIadData onFailure: " + message);
    }

    @Override
    public void onResponse(String response)
    {
        manager.parseSelfIadData(adType, response);
    }
}
