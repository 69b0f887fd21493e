/* Stand-in for the Pangle/TT (com.bytedance.sdk.openadsdk) SDK's TTAdConstant: the constant the code compares with. */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    /** Interaction type of an app-download ad. */
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
