/*
 * Holds a title and a url. Only the url can be read back, since the title has a setter alone.
 */
package com.tellatix.videoad.Entitys;

/** openNewWebView payload. */
public class H5TIPWebInfo {
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
