/*
 * Holds the init reply: a code, a message, an AdidsBean with one slot id per ad kind, and a list
 * of nested ChannelsBean entries, each with an appid, appkey and src. AdCallbackBase.initChannel
 * takes one of these nested entries per call, together with an Activity, so each provider is set
 * up from one element of channels.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** Init reply: slot ids and the sources to set up. */
public class YtInitInfo {
    private int code;
    private String msg;
    private AdidsBean adids;
    /**
     * channels is null until set, so check it before iterating.
     */
    private List<ChannelsBean> channels;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AdidsBean getAdids() {
        return adids;
    }

    public void setAdids(AdidsBean adids) {
        this.adids = adids;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * One slot id per ad kind, set only; each stays null until its setter runs.
     */
    public static class AdidsBean {
        private String requestAd;
        private String splashAd;
        private String fullRequestAd;
        private String loadRequestAd;
        private String interactiveAd;
        private String interactiveRequestAd;
        private String nativeAd;

        public void setRequestAd(String requestAd) {
            this.requestAd = requestAd;
        }

        public void setSplashAd(String splashAd) {
            this.splashAd = splashAd;
        }

        public void setFullRequestAd(String fullRequestAd) {
            this.fullRequestAd = fullRequestAd;
        }

        public void setLoadRequestAd(String loadRequestAd) {
            this.loadRequestAd = loadRequestAd;
        }

        public void setInteractiveAd(String interactiveAd) {
            this.interactiveAd = interactiveAd;
        }

        public void setInteractiveRequestAd(String interactiveRequestAd) {
            this.interactiveRequestAd = interactiveRequestAd;
        }

        public void setNativeAd(String nativeAd) {
            this.nativeAd = nativeAd;
        }
    }

    /**
     * This nested ChannelsBean is a different type from the top-level Entitys.ChannelsBean, which
     * carries adid, adtype and channelid for the load and show calls. The two cannot be swapped.
     */
    public static class ChannelsBean {
        private String appid;
        private String appkey;
        private int src;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }
    }
}
