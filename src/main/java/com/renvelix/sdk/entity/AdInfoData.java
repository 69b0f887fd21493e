/*
 * Holds one ad entry of the config: its source and ad kind, its selection weights, the ids and key
 * that source needs, and a time value. It is a plain bean with getters and setters and no checks
 * on what is stored. AdSelector reads adType, probability and subProbability to choose among
 * entries, and it logs sdkType.
 */
package com.renvelix.sdk.entity;

public class AdInfoData {
    /**
     * The source is held as an int, not as AdConfig's string tags; unset fields read 0, 0.0 or
     * null.
     */
    private int sdkType;
    private int adType;
    private int adTime;
    private int adLevel;
    private double probability;//加权系数
    private double subProbability;//二选一时的加权系数
    private int subType;
    private String adPosId;
    private String adAppId;
    private String adAppKey;
    private String cid;
    private long time;

    public String getAdAppKey() {
        return adAppKey;
    }

    public void setAdAppKey(String adAppKey) {
        this.adAppKey = adAppKey;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public double getSubProbability() {
        return subProbability;
    }

    public void setSubProbability(double subProbability) {
        this.subProbability = subProbability;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public double getProbability() {
        return probability;
    }

    public void setProbability(double probability) {
        this.probability = probability;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getAdTime() {
        return adTime;
    }

    public void setAdTime(int adTime) {
        this.adTime = adTime;
    }

    public int getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // time holds the config's "iv": the least gap in ms between two shows of this entry
    public long getShowInterval() {
        // Returns the same field as getTime, so setTime changes both results.
        return time;
    }

    @Override
    public String toString() {
        // Labels are short lower-case names, for example pr for probability and spr for
        // subProbability. time is wrapped in quotes like the string fields, and null strings print
        // as null.
        return "ADInfoData{" +
                "sdktype=" + sdkType +
                ", adtype=" + adType +
                ", adtime=" + adTime +
                ", adleve=" + adLevel +
                ", pr=" + probability +
                ", spr=" + subProbability +
                ", stype=" + subType +
                ", adposid='" + adPosId + '\'' +
                ", adappid='" + adAppId + '\'' +
                ", adappkey='" + adAppKey + '\'' +
                ", cid='" + cid + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
