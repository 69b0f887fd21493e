/*
 * A mutable holder with the same checkpoint and url list as YouDaoEntity's PlaypercentageBean,
 * plus one boolean. A new instance starts with call false, checkpoint 0.0 and urls null.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** A play checkpoint and whether its trackers are still to be sent. */
public class MyPlaypercentageBean {
    private boolean call;
    private double checkpoint;
    private List<String> urls;

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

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
