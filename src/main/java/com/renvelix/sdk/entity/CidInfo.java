/*
 * Carries one cid with its tms list of integers and an int type, as plain fields with getters,
 * setters and a readable toString.
 */
package com.renvelix.sdk.entity;

import java.util.List;

public class CidInfo {
    private String cid;//标识
    private List<Integer> tms;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Returns the stored list itself under a raw List type, so callers get no element type, and
     * any change they make shows up in this object.
     */
    public List getTms() {
        return tms;
    }

    public void setTms(List<Integer> tms) {
        this.tms = tms;
    }

    @Override
    public String toString() {
        return "{"
                + "cid='" + cid + '\''
                + ", tms=" + tms
                + ", type=" + type
                + '}';
    }
}
