/*
 * Holds the info reply: a code, a message, a game title, a channel list and a list of
 * GamechannelsBean entries that pair an id and src with a url. Either list is null until set, and
 * both keep the references passed to their setters.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** Info reply: a slot's channels, or the H5 game channels. */
public class YtVideoInfo {
    private int code;
    private String msg;
    private String gametitle;
    /**
     * ChannelsBean here resolves to the top-level Entitys.ChannelsBean, the type that
     * AdCallbackBase's load and show methods take, not YtInitInfo's nested one.
     */
    private List<ChannelsBean> channels;
    private List<GamechannelsBean> gamechannels;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGametitle() {
        return gametitle;
    }

    public void setGametitle(String gametitle) {
        this.gametitle = gametitle;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<GamechannelsBean> getGamechannels() {
        return gamechannels;
    }

    public void setGamechannels(List<GamechannelsBean> gamechannels) {
        this.gamechannels = gamechannels;
    }

    public static class GamechannelsBean {
        private int id;
        private int src;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
