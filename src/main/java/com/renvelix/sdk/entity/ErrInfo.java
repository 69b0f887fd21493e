/*
 * Holds the fields of one error report. Each setter returns this, so the setters can be chained
 * and a report built in one expression.
 */
package com.renvelix.sdk.entity;

/**
 * One error report entry; Gson turns the field names into the report's JSON keys.
 */
public class ErrInfo {
    /**
     * status and adver default to 0 until set. The String fields stay null until set, and under
     * Gson's default settings null fields are left out of the JSON.
     */
    private int status;
    private String gameVer;
    private int adver;
    private String cid;
    private String appid;
    private String projectid;
    private String sdkVer;
    private String info;

    public ErrInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public ErrInfo setGameVer(String gameVer) {
        this.gameVer = gameVer;
        return this;
    }

    public ErrInfo setAdver(int adver) {
        this.adver = adver;
        return this;
    }

    public ErrInfo setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public ErrInfo setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public ErrInfo setProjectid(String projectid) {
        this.projectid = projectid;
        return this;
    }

    public ErrInfo setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public ErrInfo setInfo(String info) {
        this.info = info;
        return this;
    }
}
