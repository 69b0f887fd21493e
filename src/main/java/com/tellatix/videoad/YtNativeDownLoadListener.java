/*
 * Given to AdCallbackBase.bindNativeDownload together with the ad whose download it follows.
 */
package com.tellatix.videoad;

/** App download state of a native ad. */
public interface YtNativeDownLoadListener {
    void onIdle();

    void onProgressUpdate(int percent);

    void onDownloadFinished();

    void onInstalled();
}
