/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.MIntegralSDK: builds the config map
 * and stores it at init. No network.
 */
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    private Map<String, String> config;

    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Only stores and logs the map, while the Mintegral SDK initializes itself here.
     */
    public void init(Map<String, String> config, Context context) {
        this.config = config;
        Log.d("MTG", "init " + config);
    }
}
