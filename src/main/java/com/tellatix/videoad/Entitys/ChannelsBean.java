/*
 * Plain data holder for one channel entry, with a getter and setter per field and no validation.
 * BaseVideoUtils.channelsAdidMaps holds lists of these per slot id.
 */
package com.tellatix.videoad.Entitys;

/** One channel of an ad slot (info reply). */
public class ChannelsBean {
    private String adid;
    /**
     * adtype is a plain int, so any value can be stored.
     */
    private int adtype;
    private String appid;
    private String appkey;
    private int channelid;
    /**
     * retime is a long, and its unit is not fixed here.
     */
    private long retime;
    private int src;
    /**
     * src and yscount are ints that default to 0.
     */
    private int yscount;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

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

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
    }

    public long getRetime() {
        return retime;
    }

    public void setRetime(long retime) {
        this.retime = retime;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getYscount() {
        return yscount;
    }

    public void setYscount(int yscount) {
        this.yscount = yscount;
    }
}
