/*
 * Holds the reply for the SDK's own video ad: a code, a message and an AdBean with the creative
 * data, video url and size, end-card HTML and many tracker url lists, one per event. Every class
 * in this tree implements Serializable, so every field type must stay serializable as well. The
 * List fields are declared as interfaces, so the concrete list stored in them must itself be
 * serializable, or writing the object throws NotSerializableException.
 */
package com.tellatix.videoad.Entitys;

import java.io.Serializable;
import java.util.List;

/** Own video ad reply; Serializable, as the video screen gets it in its intent. */
public class YouDaoEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * ad is null until setAd runs, so calling getAd().getVideourl() on an unfilled instance throws
     * NullPointerException.
     */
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

    public static class AdBean implements Serializable {
        private String creativeid;
        private String clk;
        private int adtype;
        private String stylename;
        private String title;
        private String iconimage;
        private String mainimage;
        private String appname;
        private String packagename;
        private String videourl;
        private boolean prefetch;
        private String endcardhtml;
        /**
         * videowidth, videoheight and videosize stay 0 until set.
         */
        private int videowidth;
        private int videoheight;
        /**
         * videoduration is held as a String, so any numeric use must parse it, and parsing can
         * fail on empty or non-numeric text.
         */
        private String videoduration;
        private int videosize;
        /**
         * Each tracker list is null until set and is returned as the same reference, so a caller
         * that modifies it changes this object.
         */
        private List<String> clktrackers;
        private List<String> imptracker;
        private List<String> videoloaded;
        private List<String> error;
        private List<String> mute;
        private List<String> unmute;
        private List<String> videoclose;
        /**
         * One entry per checkpoint; MyPlaypercentageBean mirrors these two fields and adds a call
         * flag.
         */
        private List<PlaypercentageBean> playpercentage;

        public void setCreativeid(String creativeid) {
            this.creativeid = creativeid;
        }

        public void setClk(String clk) {
            this.clk = clk;
        }

        public void setAdtype(int adtype) {
            this.adtype = adtype;
        }

        public void setStylename(String stylename) {
            this.stylename = stylename;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconimage(String iconimage) {
            this.iconimage = iconimage;
        }

        public void setMainimage(String mainimage) {
            this.mainimage = mainimage;
        }

        public void setAppname(String appname) {
            this.appname = appname;
        }

        public void setPackagename(String packagename) {
            this.packagename = packagename;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public void setPrefetch(boolean prefetch) {
            this.prefetch = prefetch;
        }

        public String getEndcardhtml() {
            return endcardhtml;
        }

        public void setEndcardhtml(String endcardhtml) {
            this.endcardhtml = endcardhtml;
        }

        public void setVideowidth(int videowidth) {
            this.videowidth = videowidth;
        }

        public void setVideoheight(int videoheight) {
            this.videoheight = videoheight;
        }

        public String getVideoduration() {
            return videoduration;
        }

        public void setVideoduration(String videoduration) {
            this.videoduration = videoduration;
        }

        public void setVideosize(int videosize) {
            this.videosize = videosize;
        }

        public List<String> getClktrackers() {
            return clktrackers;
        }

        public void setClktrackers(List<String> clktrackers) {
            this.clktrackers = clktrackers;
        }

        public List<String> getImptracker() {
            return imptracker;
        }

        public void setImptracker(List<String> imptracker) {
            this.imptracker = imptracker;
        }

        public List<String> getVideoloaded() {
            return videoloaded;
        }

        public void setVideoloaded(List<String> videoloaded) {
            this.videoloaded = videoloaded;
        }

        public List<String> getError() {
            return error;
        }

        public void setError(List<String> error) {
            this.error = error;
        }

        public List<String> getMute() {
            return mute;
        }

        public void setMute(List<String> mute) {
            this.mute = mute;
        }

        public List<String> getUnmute() {
            return unmute;
        }

        public void setUnmute(List<String> unmute) {
            this.unmute = unmute;
        }

        public List<String> getVideoclose() {
            return videoclose;
        }

        public void setVideoclose(List<String> videoclose) {
            this.videoclose = videoclose;
        }

        public List<PlaypercentageBean> getPlaypercentage() {
            return playpercentage;
        }

        public void setPlaypercentage(List<PlaypercentageBean> playpercentage) {
            this.playpercentage = playpercentage;
        }

        /**
         * A checkpoint value and its tracker urls; nothing here limits the unit or range of
         * checkpoint.
         */
        public static class PlaypercentageBean implements Serializable {
            private double checkpoint;
            private List<String> urls;

            public double getCheckpoint() {
                return checkpoint;
            }

            public void setCheckpoint(double checkpoint) {
                this.checkpoint = checkpoint;
            }

            public List<String> getUrls() {
                return urls;
            }

            public void setUrls(List<String> urls) {
                this.urls = urls;
            }
        }
    }
}
