/*
 * Plain data holder with a getter and setter per field, except isgameuser and appid, which have
 * setters only.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** One row group of the game list: a type with its games, or the user entry. */
public class AdWdGameGroupInfo {
    private String title;
    /**
     * Null until set. The setter stores the caller's list itself, so later changes to that list
     * show up here.
     */
    private List<AdWdGameItemInfo> adWdGameItemInfos;
    private int state;
    /**
     * Whether the group's title is shown; false by default.
     */
    private boolean visTitle;
    private int isgameuser;
    private String name;
    private String appid;
    /**
     * jifen and time are longs that default to 0 until set.
     */
    private long jifen;
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AdWdGameItemInfo> getAdWdGameItemInfos() {
        return adWdGameItemInfos;
    }

    public void setAdWdGameItemInfos(List<AdWdGameItemInfo> adWdGameItemInfos) {
        this.adWdGameItemInfos = adWdGameItemInfos;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isVisTitle() {
        return visTitle;
    }

    public void setVisTitle(boolean visTitle) {
        this.visTitle = visTitle;
    }

    public void setIsgameuser(int isgameuser) {
        this.isgameuser = isgameuser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getJifen() {
        return jifen;
    }

    public void setJifen(long jifen) {
        this.jifen = jifen;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
