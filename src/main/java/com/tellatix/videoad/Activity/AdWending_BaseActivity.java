/*
 * Makes the status bar white with dark icons on API 21 and above, through a ROM-specific helper,
 * then initialises DeviceUtil. On resume it hides the title_bar view on systems whose major
 * release number is below 5. onCreate, onResume, the handler and the tint switch each catch their
 * own exceptions, print them and post the stack trace to the phone-log endpoint, so those failures
 * do not reach the framework.
 */
package com.tellatix.videoad.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.StatusBarUtils;

public class AdWending_BaseActivity extends FragmentActivity {
    /**
     * Shared handler for subclasses: a message with what 0 logs msg.obj as an error code.
     * Returning false lets Handler's own handleMessage run after this callback.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        Log.d("YtRewardedVideoAd.Api:", "errorCode:" + msg.obj.toString());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.adwending_colorWhite));
                setStatusBarTint(true);
            }
            super.onCreate(savedInstanceState);
            // DeviceUtil.init receives both the application context and this activity, and runs
            // only if the status-bar setup and super.onCreate finished without throwing.
            DeviceUtil.init(getApplicationContext(), this);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // 低于 Android 5 时隐藏标题栏
            int version = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
            if (version < 5) {
                ViewGroup contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                // findViewById returns null when the content layout has no title_bar, hence the
                // check before hiding it.
                TextView titleBar = contentView.findViewById(R.id.title_bar);
                if (null !=titleBar ){
                    titleBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param dark 状态栏图标和字体颜色
     */
    public void setStatusBarTint(boolean dark) {
        try {
            // The ROM code picks the helper: 1 the MIUI tint, 2 the Flyme tint, 3 the default
            // tint, and 5 a transparent bar that ignores dark. Any other code leaves the status
            // bar as the window setup left it.
            int romType = StatusBarUtils.getRomType();
            switch (romType) {
                case 1:
                    StatusBarUtils.setMiuiStatusBarTint(this, dark);
                    break;
                case 2:
                    StatusBarUtils.setFlymeStatusBarTint(this, dark);
                    break;
                case 3:
                    StatusBarUtils.setDefaultStatusBarTint(this, dark);
                    break;
                case 5:
                    StatusBarUtils.setTransparentStatusBar(this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
}
