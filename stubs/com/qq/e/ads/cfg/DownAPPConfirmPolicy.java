/* Stand-in for the GDT (com.qq.e) SDK's DownAPPConfirmPolicy: the download-confirm setting (stored only). */
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    NOConfirm
}
