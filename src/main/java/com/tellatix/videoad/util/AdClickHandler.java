/*
 * Serves as a click listener and keeps four callback objects, one per nested listener interface,
 * in public fields set through matching setters. A click is routed on the clicked view's id. An
 * exception in onClick or in the first two setters is printed and also reported as a stack-trace
 * string to the log address built from ApiConfig.baseUrl plus ApiConfig.phoneLogSavePath.
 */
package com.tellatix.videoad.util;

import android.view.View;

import com.tellatix.videoad.Nets.HttpUtils;

public class AdClickHandler implements View.OnClickListener {
    public OnDialogListener dialogListener;
    public OnDialogSelectListener dialogSelectListener;
    public OnIntItemClickListener intItemClickListener;
    public OnClickBooListener clickBooListener;

    @Override
    public void onClick(View v) {
        try {
            // The switch has only a default branch, so a view with any id, or with no id, reaches
            // break and no action follows the click.
            switch (v.getId()) {
                default:break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public interface OnDialogListener {
    }

    /**
     * Replaces any listener stored before, and passing null clears it; the other three setters
     * behave the same way.
     */
    public void setOnDialogListener(OnDialogListener listener) {
        try {
            dialogListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public interface OnDialogSelectListener {
    }

    public void setOnDialogSelectListener(OnDialogSelectListener listener) {
        try {
            dialogSelectListener = listener;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    public interface OnIntItemClickListener {
    }

    /**
     * 定义回传接口实例
     */
    public void setOnIntItemClickListener(OnIntItemClickListener listener) {
        this.intItemClickListener = listener;
    }

    public interface OnClickBooListener {
    }

    public void setOnClickBooListener(OnClickBooListener listener) {
        this.clickBooListener = listener;
    }
}
