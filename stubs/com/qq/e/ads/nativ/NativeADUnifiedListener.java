/* Stand-in for the GDT (com.qq.e) SDK's NativeADUnifiedListener: the self-rendered load callbacks the code implements. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
