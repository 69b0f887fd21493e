/*
 * Stand-in for the Mintegral (MTG) ad SDK's com.mintegral.msdk.MIntegralConstans: only the debug flag
 * and the unit-id key of the interstitial properties map.
 */
package com.mintegral.msdk;

public class MIntegralConstans {
    public static boolean DEBUG = false;
    public static final String PROPERTIES_UNIT_ID = "unit_id";
}
