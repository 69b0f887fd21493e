/*
 * Shows a game list with a draggable floating ball. Each onResume requests title data, which
 * builds a fresh row list and may add a game-user row first. It then compares the saved
 * gameVersion with the server's and posts a handler message to either fetch the list from the
 * server or read it from the local database. A server fetch stores the groups, clears the local
 * adwending directory, saves the version and then rebuilds the rows from the database. Item taps
 * open the item screen for a result; result code 100 re-arms the database reload.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellatix.videoad.Db.AdWending_DBManager;
import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Entitys.AdWdGameTitleInfo;
import com.tellatix.videoad.Entitys.BallInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.DraggableAdView;
import com.tellatix.videoad.YtHttpNetListener;
import com.tellatix.videoad.YtInteractiveListener;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.YtSdkItListener;
import com.tellatix.videoad.adapter.GameListAdapter;
import com.tellatix.videoad.mylibrary.R;
import com.tellatix.videoad.util.AdLogger;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.ApiJsonParser;
import com.tellatix.videoad.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class AdWending_Game_List_Activity extends Activity implements View.OnClickListener ,
        DraggableAdView.ClickCallback,GameListAdapter.ItemClickListener{
    TextView titleNameView;
    RelativeLayout titleCloseView;
    RecyclerView recyclerView;
    /**
     * Rows handed to the adapter: the title callback replaces this with a new list, and the server
     * and database paths append to it.
     */
    List<AdWdGameGroupInfo> adWdGameGroupInfos;
    AdWending_DBManager adWending_dbManager;

    /**
     * Set only when the ball response has code 0; onClick2 reads it for the web URL or the ad ids.
     */
    BallInfo.DataBean ballData;
    DraggableAdView dragableAdView;
    ImageView ivBall;

    String url, developerid, requestAdid, requestFullAdid, gameTitle;
    int mediumId;
    private String itemSpaceId;

    /**
     * Handler codes: 1 fetches from the server with fallback, 2 reads the database. The ball
     * response arrives under the literal 3 that initViews passes to getball.
     */
    private final int MSG_REQUEST_GAME_LIST = 0X01;
    private final int MSG_QUERY_NEW_DATA = 0X02;
    /**
     * Title response from the latest onResume. loadGameList reads its token and the adapter reads
     * mygame and itemsumstr, so both list paths start only after it is set.
     */
    AdWdGameTitleInfo adWdGameTitleInfo;
    /**
     * User part of the title data. When it is null, versions are not compared and no used-game
     * group is added.
     */
    AdWdGameTitleInfo.UserBean adSpacingUser;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_REQUEST_GAME_LIST:
                        loadGameList(true);
                        break;
                    case MSG_QUERY_NEW_DATA:
                        // 是否重新加载数据的标识
                        if (mNeedReload) {
                            // Clearing the flag before the query means a later MSG_QUERY_NEW_DATA,
                            // such as one from an empty server reply, does nothing until
                            // onActivityResult sets it again.
                            mNeedReload = false;

                            if (adWdGameGroupInfos == null) {
                                adWdGameGroupInfos = new ArrayList<>();
                            }

                            if (adWending_dbManager == null) {
                                adWending_dbManager = AdWending_DBManager.getInstance(getApplicationContext());
                            }

                            // With a user and ismygame 1, the used-game groups go in ahead of the
                            // full group list.
                            if (adSpacingUser != null&& adWdGameTitleInfo.getIsmygame()==1) {
                                adWdGameGroupInfos.addAll(adWending_dbManager.queryAdWdGameGroupInfos_UsedGame());
                            }
                            adWdGameGroupInfos.addAll(adWending_dbManager.queryAdWdGameGroupInfos());
                            if (adWdGameGroupInfos.size() > 0) {
                                adapter.setData(adWdGameGroupInfos,adWdGameTitleInfo.getMygame(),adWdGameTitleInfo.getItemsumstr());
                            } else {
                                // 如果查询数据库为空, 再次请求服务器
                                loadGameList(false);
                            }
                        }
                        break;
                    case 3:
                        // msg.obj must hold the ball JSON.
                        String ballJson = msg.obj.toString();
                        BallInfo ballInfo = ApiJsonParser.parseBall(ballJson);
                        // Code 0 shows the ball and loads its image at the size the server gave;
                        // any other code hides it.
                        if (ballInfo.getCode() == 0) {
                            ballData = ballInfo.getData();
                            ivBall.setVisibility(View.VISIBLE);
                            HttpUtils.getImageBitmap(ballData.getUrl(), ivBall,ballData.getWidth(),ballData.getHeight());
                        } else {
                            ivBall.setVisibility(View.GONE);
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath, DeviceUtil.getStackTraceString(e));
            }
            return false;
        }
    });

    GameListAdapter adapter;
    /**
     * Starts true so the first database read goes through. It is cleared on each read and set
     * again by result code 100 from the item screen.
     */
    boolean mNeedReload = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Must come before setContentView; the framework rejects window features requested
            // after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.adwending_activity_adwending_game);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // 请求游戏标题
            requestGameTitle();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    private void initViews() {
        try {
            Intent intent = getIntent();
            itemSpaceId = intent.getStringExtra("itemspaceid");
            url = intent.getStringExtra("url");

            developerid= intent.getStringExtra("developerid");
            itemSpaceId=intent.getStringExtra("itemspaceid");
            mediumId=intent.getIntExtra("mediumid", 0);
            requestAdid=intent.getStringExtra("requestAdid");
            requestFullAdid=intent.getStringExtra("requestFullAdid");
            gameTitle = intent.getStringExtra("gametitle");
            titleCloseView = findViewById(R.id.title_Close);
            titleNameView = findViewById(R.id.title_name);
            ivBall = findViewById(R.id.ballTouchView);
            recyclerView = findViewById(R.id.adwendingRecycler);
            dragableAdView = new DraggableAdView(this, ivBall);
            dragableAdView.setClickListener(this);
            titleCloseView.setOnClickListener(this);
            adWending_dbManager = AdWending_DBManager.getInstance(getApplicationContext());
            titleNameView.setText(gameTitle);
            adapter = new GameListAdapter(getApplicationContext());
            adapter.setItemClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // getball delivers its response to the handler under what 3.
            HttpUtils.getball(ApiConfig.baseUrl + ApiConfig.getBallPath, itemSpaceId, handler, 3);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }


    private void requestGameTitle() {
        try {
            HttpUtils.getGameTiele(ApiConfig.baseUrl + ApiConfig.loginPath, DeviceUtil.getAndroidId(), itemSpaceId,DeviceUtil.getDeviceBrand(),this, new YtHttpNetListener() {
                @Override
                public void onNetSuccess(String data) {
                    AdLogger.logInfo("游戏title数据 获取成功 :" + data);
                    try {
                        adWdGameTitleInfo = ApiJsonParser.parseAdWdGameTitle(data);
                        if (adWdGameTitleInfo.getCode() == 0) {
                            // A new list on each success keeps rows from earlier resumes from
                            // piling up.
                            adWdGameGroupInfos = new ArrayList<AdWdGameGroupInfo>();
                            adSpacingUser = adWdGameTitleInfo.getUser();

                            // isgameuser 1 adds one row at the top built from the user's name,
                            // appid, jifen and yxtime, with state 1.
                            if (adWdGameTitleInfo.getIsgameuser() ==1){
                                AdWdGameGroupInfo adWdGameGroupInfo = new AdWdGameGroupInfo();
                                adWdGameGroupInfo.setIsgameuser(adWdGameTitleInfo.getIsgameuser());
                                adWdGameGroupInfo.setName(adSpacingUser.getGameusername());
                                adWdGameGroupInfo.setAppid(adSpacingUser.getAppid());
                                adWdGameGroupInfo.setJifen(adSpacingUser.getJifen());
                                adWdGameGroupInfo.setTime(adSpacingUser.getYxtime());
                                adWdGameGroupInfo.setState(1);
                                adWdGameGroupInfos.add(adWdGameGroupInfo);
                            }

                            // getInt returns -1 when no version was saved, so the first run goes
                            // to the server unless the server version is also -1. Without a user
                            // there is no version, so the list comes from the server.
                            if (adSpacingUser == null || DeviceUtil.getInt("gameVersion", -1) != adSpacingUser.getGameversion()) {
                                handler.sendEmptyMessage(MSG_REQUEST_GAME_LIST);
                                AdLogger.logInfo("查询服务器");
                            } else {
                                // Matching versions mean the stored list is current, so only the
                                // database is read.
                                handler.sendEmptyMessage(MSG_QUERY_NEW_DATA);
                                AdLogger.logInfo("查询数据库");
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
                    }

                }
                @Override
                public void onNetFailure() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }

    }

    /**
     * Fetches the list with the title token. retry is true on the handler path, where a failure
     * falls back to the database; it is false when called from an empty database, where a failure
     * ends the attempt.
     */
    private void loadGameList(final boolean retry) {
        try {
            HttpUtils.getGameList(ApiConfig.baseUrl + ApiConfig.gameListPath, adWdGameTitleInfo.getToken(), itemSpaceId, this, new YtHttpNetListener() {
                @Override
                public void onNetSuccess(String data) {
                    AdLogger.logInfo("游戏列表数据 获取成功 :" + data);
                    try {
                        List<AdWdGameGroupInfo> tmpAdWdGameGroupInfos = ApiJsonParser.parseAdWdGameGroups(data);
                        if (tmpAdWdGameGroupInfos.size() > 0) {
                            // Only a successful store clears the old directory and saves the
                            // version. If addGameData returns false, the saved version stays
                            // behind and the next resume goes to the server again.
                            if (adWending_dbManager.addGameData(tmpAdWdGameGroupInfos)) {
                                // 删除本地 adwending 目录
                                DeviceUtil.deleteDirectory(Environment.getExternalStorageDirectory() + "/adwending");
                                // 保存游戏列表版本信息
                                if (adSpacingUser != null) {
                                    DeviceUtil.putInt("gameVersion", adSpacingUser.getGameversion());
                                }
                            }
                            if (adWdGameGroupInfos == null) {
                                adWdGameGroupInfos = new ArrayList<>();
                            }
                            if (adSpacingUser != null&& adWdGameTitleInfo.getIsmygame()==1) {
                                adWdGameGroupInfos.addAll(adWending_dbManager.queryAdWdGameGroupInfos_UsedGame());
                            }

                            adWdGameGroupInfos.addAll(adWending_dbManager.queryAdWdGameGroupInfos());
                            if (adWdGameGroupInfos != null) {
                                AdLogger.logInfo("查询数据成功 adWdGameGroupInfos 的大小" + adWdGameGroupInfos.size());
                            }
                            adapter.setData(adWdGameGroupInfos,adWdGameTitleInfo.getMygame(),adWdGameTitleInfo.getItemsumstr());
                        } else {
                            // 数据加载错误, 提取数据库数据显示
                            handler.sendEmptyMessage(MSG_QUERY_NEW_DATA);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetFailure() {
                    try {
                        AdLogger.logInfo("游戏列表数据 获取失败");
                        // Without retry, a failed fetch leaves the rows as they are.
                        if (retry) {
                            handler.sendEmptyMessage(MSG_QUERY_NEW_DATA);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onClick(View v) {
    try {
        // The close button is the only view registered with this listener, and it ends the screen.
        if (v.getId() == R.id.title_Close) {
            finish();
        }
    }catch (Exception e){
        e.printStackTrace();
        HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
    }
    }

    @Override
    public void onItemClick(AdWdGameItemInfo adWdGameItemInfo) {
        try {
        Intent intent=new Intent();
        intent.setClass(AdWending_Game_List_Activity.this,AdWending_H5Game_List_Item_Activity.class);
        intent.putExtra("url",url);
        intent.putExtra("developerid",developerid);
        // Without a user in the title data the item screen gets its default, 0.
        intent.putExtra("userid",adWdGameTitleInfo.getUser() == null ? 0 : adWdGameTitleInfo.getUser().getId());
        intent.putExtra("itemspaceid",itemSpaceId);
        intent.putExtra("mediumid",mediumId);
        intent.putExtra("requestAdid",requestAdid);
        intent.putExtra("requestFullAdid", requestFullAdid);
        intent.putExtra("AdWdGameItemInfo",adWdGameItemInfo);
        intent.putExtra("token", adWdGameTitleInfo.getToken());
        intent.putExtra("isgameuser",adWdGameTitleInfo.getIsgameuser());
        // Request code 10; onActivityResult looks only at the result code.
        startActivityForResult(intent, 10);
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the database path reads this flag, so the reload takes effect when the title
            // check on the next resume picks the database.
            if (resultCode == 100) {
                mNeedReload = true;
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (adapter != null) {
                List<AsyncTask> tasks = adapter.getTasks();
                // Only tasks that are still running are cancelled; pending and finished tasks are
                // left as they are.
                for (int i = 0; i < tasks.size(); i++) {
                    if (tasks.get(i) != null && tasks.get(i).getStatus() == AsyncTask.Status.RUNNING) {
                        tasks.get(i).cancel(true);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }
    YtRewardedVideoAd ytRewardedVideoAd;
    @Override
    public void onClick2() {
        try {
            // An empty ad id means the ball is a plain link, opened in the web view with ballurl.
            if (ballData.getBalladid().equals("")) {
                Intent intent = new Intent();
                intent.setClass(this, AdWending_WebViewActivity.class);
                intent.putExtra("url", ballData.getBallurl());
                startActivity(intent);
            } else {
                // The ad object is built once and reused on later taps. The failure callback
                // clears it so the next tap builds it again.
                if (ytRewardedVideoAd == null) {
                    ytRewardedVideoAd = new YtRewardedVideoAd(this, ballData.getBalldeid(), ballData.getBallappid());
                    ytRewardedVideoAd.setYtSdkItListener(new YtSdkItListener() {
                        @Override
                        public void onVideoAdItSuccess() {
                            try {
                                // After the SDK reports success, it asks for the interactive ad of
                                // the ball's ad id. A successful path lookup then plays it.
                                ytRewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                            } catch (Exception e) {
                                e.printStackTrace();
                                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
                            }
                        }

                        @Override
                        public void onVideoAdItFailure() {
                            ytRewardedVideoAd = null;
                        }
                    });
                    ytRewardedVideoAd.setYtInteractiveListener(new YtInteractiveListener() {
                        @Override
                        public void onInteractivePathGetSuccess(String interactivePath) {
                            try {
                                ytRewardedVideoAd.playInteractiveRequest(ballData.getBalladid());
                            } catch (Exception e) {
                                e.printStackTrace();
                                HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
                            }
                        }

                        @Override
                        public void onInteractivePathGetFail(String interactivePath) {

                        }
                    });
                }
                // Each tap, including the one that built the object, sends the interactive request
                // through the current instance.
                if (ytRewardedVideoAd != null) {
                    ytRewardedVideoAd.adsInteractiveRequest(ballData.getBalladid());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl+ ApiConfig.phoneLogSavePath,DeviceUtil.getStackTraceString(e));
        }
    }
}
