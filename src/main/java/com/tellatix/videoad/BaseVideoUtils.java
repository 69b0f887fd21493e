/*
 * Declares fields only, with no methods. A router subclass fills them, and other classes read and
 * write the public maps directly, so every class that shares them must use the same keys.
 */
package com.tellatix.videoad;

import android.app.Activity;

import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.WdNativeAd;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.ad.AdCallbackBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the router and its providers: init data, the providers per adtype, each slot's
 * channel list and the per-channel request states (keyed by channel ad id).
 */
public abstract class BaseVideoUtils {
    protected Activity context;
    public String developerid;
    public String appid;
    /**
     * Initialisation flag; starts false.
     */
    protected boolean initSdk = false;

    protected List<YtInitInfo.ChannelsBean> channels;
    protected YtInitInfo.AdidsBean adids;

    /** Providers by channel adtype. */
    protected Map<Integer, List<AdCallbackBase>> channelsMaps = new HashMap<>();
    /** Channel list by slot id; read by the providers to find the channel a screen reports on. */
    public Map<String, List<ChannelsBean>> channelsAdidMaps = new HashMap<>();

    /**
     * Per-channel int request states, one map per ad kind. Only this map and adsFullRequestArr are
     * public.
     */
    public Map<String, Integer> adsRequestArr = new HashMap<>();
    public Map<String, Integer> adsFullRequestArr = new HashMap<>();
    protected Map<String, Integer> adsInteractiveRequestArr = new HashMap<>();
    protected Map<String, Integer> adsNativeRequestArr = new HashMap<>();
    protected Map<String, Integer> adsSplashRequestArr = new HashMap<>();
    /**
     * Lists of WdNativeAd by key. wdNativeAdResult below is a separate single list that starts
     * empty.
     */
    protected Map<String, List<WdNativeAd>> WdNativeAdMaps = new HashMap<>();
    /** Slot id → a result is still to be reported for the current request. */
    protected Map<String, Boolean> loadState = new HashMap<>();

    protected List<WdNativeAd> wdNativeAdResult = new ArrayList<>();
}
