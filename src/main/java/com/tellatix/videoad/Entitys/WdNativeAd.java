/*
 * Carries one native ad from a provider to the app. It is the element type of the lists that
 * LoadVideos.requestNativeAdCallBack and YtNativeAdListener.onNativeAdLoadSuccess deliver, and
 * AdCallbackBase's bind and report hooks take it back. Only adType, adIndex and src can be read
 * back here; the other fields are filled through setters.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** A native ad as handed to the app. */
public class WdNativeAd {
    private int adType;
    private int adIndex;
    private int src;
    private String description;
    private String source;
    /**
     * imageList and videoCoverImage keep the WdImage references they are given, not copies.
     */
    private List<WdImage> imageList;
    private String appIconUrl;
    private String appName;
    private String videoUrl;
    private WdImage videoCoverImage;
    /**
     * videoDuration is an int here, whereas YouDaoEntity keeps its videoduration as a String.
     */
    private int videoDuration;
    private String actionDescription;
    private int materialType;
    private int interactionType;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setImageList(List<WdImage> imageList) {
        this.imageList = imageList;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoCoverImage(WdImage videoCoverImage) {
        this.videoCoverImage = videoCoverImage;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }
}
