/* Stand-in for the GDT (com.qq.e) SDK's NativeADEventListener: the self-rendered ad events the code implements. */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
