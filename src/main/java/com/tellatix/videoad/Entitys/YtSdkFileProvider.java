package com.tellatix.videoad.Entitys;

import android.support.v4.content.FileProvider;

/**
 * The SDK's FileProvider; DeviceUtil.installApk asks it for content URIs under the authority
 * {@code <package>.fileprovider}.
 */
public class YtSdkFileProvider extends FileProvider {
}
