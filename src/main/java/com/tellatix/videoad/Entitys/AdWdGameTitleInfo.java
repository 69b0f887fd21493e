/*
 * Data holder for the login reply, with the player nested as UserBean. Every field has a getter
 * and setter, except msg and the user's headicon, which are set-only, and the user's appid, which
 * has only a getter.
 */
package com.tellatix.videoad.Entitys;

/** Game login reply. */
public class AdWdGameTitleInfo {
    /**
     * code defaults to 0 until set.
     */
    private int code;
    private String msg;
    private String token;
    /**
     * isgameuser and ismygame are int flags, not booleans.
     */
    private int isgameuser;
    private int ismygame;
    private String mygame;
    /**
     * itemsumstr is kept as a String, and nothing here parses it.
     */
    private String itemsumstr;
    /**
     * Null until set, so callers must check getUser() before reading player fields.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsgameuser() {
        return isgameuser;
    }

    public void setIsgameuser(int isgameuser) {
        this.isgameuser = isgameuser;
    }

    public int getIsmygame() {
        return ismygame;
    }

    public void setIsmygame(int ismygame) {
        this.ismygame = ismygame;
    }

    public String getMygame() {
        return mygame;
    }

    public void setMygame(String mygame) {
        this.mygame = mygame;
    }

    public String getItemsumstr() {
        return itemsumstr;
    }

    public void setItemsumstr(String itemsumstr) {
        this.itemsumstr = itemsumstr;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested, so a UserBean can be created without an outer reply.
     */
    public static class UserBean {
        private String gameusername;
        private int id;
        /**
         * jifen and yxtime are longs that default to 0.
         */
        private long jifen;
        private String headicon;
        private long yxtime;
        private int gameversion;
        /**
         * With no setter, appid is filled only from outside the setters, for example by
         * reflection-based parsing, and otherwise stays null.
         */
        private String appid;

        public String getGameusername() {
            return gameusername;
        }

        public void setGameusername(String gameusername) {
            this.gameusername = gameusername;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getJifen() {
            return jifen;
        }

        public void setJifen(long jifen) {
            this.jifen = jifen;
        }

        public void setHeadicon(String headicon) {
            this.headicon = headicon;
        }

        public long getYxtime() {
            return yxtime;
        }

        public void setYxtime(long yxtime) {
            this.yxtime = yxtime;
        }

        public int getGameversion() {
            return gameversion;
        }

        public void setGameversion(int gameversion) {
            this.gameversion = gameversion;
        }

        public String getAppid() {
            return appid;
        }
    }
}
