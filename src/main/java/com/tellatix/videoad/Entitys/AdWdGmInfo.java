/*
 * Plain data holder with a getter and setter for each of its three fields.
 */
package com.tellatix.videoad.Entitys;

/** displayAD payload of the game pages. */
public class AdWdGmInfo {
    private String gameusername;
    /**
     * gameid is an int that defaults to 0. The two String fields default to null.
     */
    private int gameid;
    private String subtype;

    public String getGameusername() {
        return gameusername;
    }

    public void setGameusername(String gameusername) {
        this.gameusername = gameusername;
    }

    public int getGameid() {
        return gameid;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }
}
