/*
 * Stand-in for the Kuaishou (KS) ad SDK's com.kwad.sdk.protocol.model.AdScene: the position id and
 * the number of ads asked for.
 */
package com.kwad.sdk.protocol.model;

public class AdScene {
    public long posId;
    public int adNum = 1;

    public AdScene(Long posId) {
        this.posId = posId == null ? 0L : posId;
    }
}
