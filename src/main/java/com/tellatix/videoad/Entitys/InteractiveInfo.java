/*
 * Holds the interactive ad reply as plain mutable fields: a numeric code, a message and an AdBean
 * with an activity url plus click and exposure tracker url lists. Nothing is checked or copied,
 * because each setter stores the reference it receives, so a list passed in stays shared with the
 * caller.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** Interactive ad reply. */
public class InteractiveInfo {
    private int code;
    private String msg;
    private AdBean ad;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public static class AdBean {
        private String activityUrl;
        /**
         * Either tracker list is null until its setter runs, so readers must check it before
         * iterating.
         */
        private List<String> reportClickUrl;
        private List<String> reportExposureUrl;

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public List<String> getReportClickUrl() {
            return reportClickUrl;
        }

        public void setReportClickUrl(List<String> reportClickUrl) {
            this.reportClickUrl = reportClickUrl;
        }

        public List<String> getReportExposureUrl() {
            return reportExposureUrl;
        }

        public void setReportExposureUrl(List<String> reportExposureUrl) {
            this.reportExposureUrl = reportExposureUrl;
        }
    }
}
