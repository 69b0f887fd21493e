/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.out.MIntegralSDKFactory: hands out
 * the one SDK instance.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
    private static final MIntegralSDK SDK = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return SDK;
    }
}
