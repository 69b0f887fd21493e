/*
 * Game activity on Cocos2dxActivity. After the engine's onCreate it initialises the helper classes
 * and the ad SDK. It forwards resume, pause, stop and destroy to ADManager and records the
 * foreground and background times in AdsHelper. Permission results for ADManager.requestCode are
 * only logged, and the back key opens AdsHelper's alert.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.renvelix.sdk.ADManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The engine runs the JS game; this only starts the Java helpers the JS game
 * calls, asks for the permissions and hands the lifecycle on to the ad SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first so the engine and its window exist before the helpers receive the
        // activity.
        super.onCreate(savedInstanceState);
        // AdsHelper first: the others read its IDs and send to JS through it.
        AdsHelper.init(this);
        ThirdHelper.init(this);
        UpdateHelper.init(this);
        WeChatLogin.init(this);
        ReYunStatic.initSDK(this);
        // The permission request comes last, after every helper is initialised, and its answer
        // arrives in onRequestPermissionsResult.
        ADManager.getInstance(this).checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ADManager.requestCode) {
            Log.d("AppActivity", "permissions granted: "
                    + ADManager.getInstance(this).hasAllPermissionsGranted(grantResults));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ADManager.getInstance(this).onResume();
        // Set on every resume and paired with the hide time set in onPause, so AdsHelper can tell
        // how long the game was away.
        AdsHelper.setShowTime(System.currentTimeMillis());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ADManager.getInstance(this).onPause();
        AdsHelper.setHideTime(System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ADManager.getInstance(this).onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before super, while the activity is still intact.
        ADManager.getInstance(this).onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity directly.
        AdsHelper.showBackAlert();
    }
}
