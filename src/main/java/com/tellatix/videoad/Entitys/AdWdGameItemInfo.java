/*
 * Plain data holder for one list entry, with a getter and setter for every field and no checks on
 * the values.
 */
package com.tellatix.videoad.Entitys;

import java.io.Serializable;

/** One game of the list; Serializable, as the game screen gets it in its intent. */
public class AdWdGameItemInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so one is computed from the class's shape, and sender and
     * receiver must agree on it.
     */
    private int id;
    private String url;
    private long usercount;
    /**
     * icon1, icon2, icon and iconsquare are four separate image fields, each null until set.
     */
    private String icon1;
    private String icon2;
    private String icon;
    private String iconsquare;
    private String name;
    private int gamecount;
    /**
     * isheng is an int, not a boolean, and its values are not checked here.
     */
    private int isheng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUsercount() {
        return usercount;
    }

    public void setUsercount(long usercount) {
        this.usercount = usercount;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconsquare() {
        return iconsquare;
    }

    public void setIconsquare(String iconsquare) {
        this.iconsquare = iconsquare;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGamecount() {
        return gamecount;
    }

    public void setGamecount(int gamecount) {
        this.gamecount = gamecount;
    }

    public int getIsheng() {
        return isheng;
    }

    public void setIsheng(int isheng) {
        this.isheng = isheng;
    }
}
