/*
 * Data holder for the floating ball reply: a status code and message, plus a nested DataBean with
 * two url fields, a size and three ids. msg has a setter but no getter.
 */
package com.tellatix.videoad.Entitys;

/** Floating ball reply. */
public class BallInfo {
    private int code;
    private String msg;
    /**
     * Null until set, so readers must check getData() before use.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built on its own.
     */
    public static class DataBean {
        private String url;
        /**
         * height and width are plain ints with no unit or range checked here, and both default to
         * 0.
         */
        private int height;
        private int width;
        /**
         * ballappid, balladid and balldeid are kept as Strings exactly as set.
         */
        private String ballappid;
        private String balladid;
        private String balldeid;
        /**
         * ballurl is separate from url, so setting one leaves the other unchanged.
         */
        private String ballurl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getBallappid() {
            return ballappid;
        }

        public void setBallappid(String ballappid) {
            this.ballappid = ballappid;
        }

        public String getBalladid() {
            return balladid;
        }

        public void setBalladid(String balladid) {
            this.balladid = balladid;
        }

        public String getBalldeid() {
            return balldeid;
        }

        public void setBalldeid(String balldeid) {
            this.balldeid = balldeid;
        }

        public String getBallurl() {
            return ballurl;
        }

        public void setBallurl(String ballurl) {
            this.ballurl = ballurl;
        }
    }
}
