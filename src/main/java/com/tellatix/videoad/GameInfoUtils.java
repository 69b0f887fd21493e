/*
 * Wraps one HttpUtils call whose url is ApiConfig.baseUrl plus the getGames path, and guards it
 * with a catch that logs any exception.
 */
package com.tellatix.videoad;

import android.app.Activity;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DeviceUtil;

/**
 * Game list lookups for the facade.
 */
public class GameInfoUtils {

    /**
     * Posts the ids in type to getGames for the product itemspaceid. The raw reply text, or the
     * failure, reaches the listener on the UI thread.
     */
    public void getGameList(String itemspaceid, String type, Activity context, YtHttpNetListener ytHttpNetListener) {
        try {
            HttpUtils.getGameIdsGson(ApiConfig.baseUrl + ApiConfig.getGamesPath, itemspaceid, type, context, ytHttpNetListener);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
        }
    }
}
