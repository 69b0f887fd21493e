/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.nativead.KsAppDownloadListener (the
 * download callbacks the code implements).
 */
package com.kwad.sdk.nativead;

public interface KsAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int percent);

    void onDownloadFinished();

    void onInstalled();
}
