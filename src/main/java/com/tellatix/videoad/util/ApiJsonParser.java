/*
 * Turns JSON response text into entity objects, one static method per response shape. Each method
 * creates an empty entity and copies fields with strict getters. The methods that read a code fill
 * their payload only when code is 0. Nested objects and arrays are fetched as strings and parsed
 * again, so they must yield valid JSON text. Any JSONException, whether from malformed text or a
 * missing required key, is rethrown unchecked through sneakyThrow, so a failed parse throws and
 * never returns null or a partial entity.
 */
package com.tellatix.videoad.util;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Entitys.AdWdGameTitleInfo;
import com.tellatix.videoad.Entitys.AdWdGmInfo;
import com.tellatix.videoad.Entitys.BallInfo;
import com.tellatix.videoad.Entitys.ChannelsBean;
import com.tellatix.videoad.Entitys.H5TIPInfo;
import com.tellatix.videoad.Entitys.H5TIPWebInfo;
import com.tellatix.videoad.Entitys.InteractiveInfo;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonParser {

    /**
     * code and msg are read before anything else and are required even on failure, so a body
     * without them throws instead of returning an error entity.
     */
    public static YtInitInfo parseYtInit(String jsonStr){
        try {
            YtInitInfo yt_init = new YtInitInfo();
            JSONObject json      = new JSONObject(jsonStr);
            yt_init.setCode(json.getInt("code"));
            yt_init.setMsg(json.getString("msg"));
            // A nonzero code returns an entity holding only code and msg; setAdids and setChannels
            // are never called.
            if (yt_init.getCode() == 0) {
                // adids is fetched as text and parsed again as an object whose string keys "0" to
                // "6" each map to one AdidsBean slot.
                String adidsStr = json.getString("adids");
                JSONObject adids = new JSONObject(adidsStr);
                YtInitInfo.AdidsBean adid = new YtInitInfo.AdidsBean();
                // Each key is optional and an absent key leaves its slot unset. For example, an
                // object with only "0" and "2" fills setRequestAd and setFullRequestAd and nothing
                // else.
                if (adids.has("0")) {adid.setRequestAd(adids.getString("0"));}
                if (adids.has("1")) {adid.setSplashAd(adids.getString("1"));}
                if (adids.has("2")) {adid.setFullRequestAd(adids.getString("2"));}
                if (adids.has("3")) {adid.setLoadRequestAd(adids.getString("3"));}
                if (adids.has("4")) {adid.setInteractiveAd(adids.getString("4"));}
                if (adids.has("5")) {adid.setInteractiveRequestAd(adids.getString("5"));}
                if (adids.has("6")) {adid.setNativeAd(adids.getString("6"));}
                yt_init.setAdids(adid);
                // channels is optional, but when present every element needs appid, appkey and
                // src, or the whole parse fails.
                if (json.has("channels")) {
                    String channelsStr = json.getString("channels");
                    JSONArray channels = new JSONArray(channelsStr);
                    List<YtInitInfo.ChannelsBean> channelsList = new ArrayList<>();
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject channelsBean = channels.getJSONObject(i);
                        YtInitInfo.ChannelsBean channel = new YtInitInfo.ChannelsBean();
                        channel.setAppid(channelsBean.getString("appid"));
                        channel.setAppkey(channelsBean.getString("appkey"));
                        channel.setSrc(channelsBean.getInt("src"));

                        channelsList.add(channel);
                    }
                    // An empty array still sets an empty list, while an absent channels key skips
                    // setChannels entirely.
                    yt_init.setChannels(channelsList);
                }
            }
            return yt_init;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    /**
     * Uses the same code/msg gate as parseYtInit; once code is 0, gametitle becomes required too.
     */
    public static YtVideoInfo parseYtVideo(String jsonStr){
        try {
            YtVideoInfo video = new YtVideoInfo();
            JSONObject json = new JSONObject(jsonStr);
            video.setCode(json.getInt("code"));
            video.setMsg(json.getString("msg"));
            if (video.getCode() == 0) {
                video.setGametitle(json.getString("gametitle"));
                if (json.has("channels")) {
                    String channelsStr = json.getString("channels");
                    JSONArray channels = new JSONArray(channelsStr);
                    List<ChannelsBean> channelsBeans = new ArrayList<>();
                    // Each channel entry needs all eight keys. retime is the one value read as a
                    // long, so it can hold values past the int range.
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject channelsBean = channels.getJSONObject(i);
                        ChannelsBean channelsBeanObject = new ChannelsBean();
                        channelsBeanObject.setAdid(channelsBean.getString("adid"));
                        channelsBeanObject.setAdtype(channelsBean.getInt("adtype"));
                        channelsBeanObject.setAppid(channelsBean.getString("appid"));
                        channelsBeanObject.setAppkey(channelsBean.getString("appkey"));
                        channelsBeanObject.setChannelid(channelsBean.getInt("channelid"));
                        channelsBeanObject.setRetime(channelsBean.getLong("retime"));
                        channelsBeanObject.setSrc(channelsBean.getInt("src"));
                        channelsBeanObject.setYscount(channelsBean.getInt("yscount"));

                        channelsBeans.add(channelsBeanObject);
                    }
                    video.setChannels(channelsBeans);
                }

                // gamechannels is handled independently of channels, so either, both or neither
                // may appear; each entry needs id, src and url.
                if (json.has("gamechannels")) {
                    String gamechannelsStr = json.getString("gamechannels");
                    JSONArray gamechannels = new JSONArray(gamechannelsStr);
                    List<YtVideoInfo.GamechannelsBean> gamechannelsBeans = new ArrayList<>();
                    for (int i = 0; i < gamechannels.length(); i++) {
                        JSONObject gamechannelsBean = gamechannels.getJSONObject(i);
                        YtVideoInfo.GamechannelsBean gamechannelsBeanObject = new YtVideoInfo.GamechannelsBean();
                        gamechannelsBeanObject.setId(gamechannelsBean.getInt("id"));
                        gamechannelsBeanObject.setSrc(gamechannelsBean.getInt("src"));
                        gamechannelsBeanObject.setUrl(gamechannelsBean.getString("url"));
                        gamechannelsBeans.add(gamechannelsBeanObject);
                    }
                    video.setGamechannels(gamechannelsBeans);
                }
            }
            return video;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    /**
     * This response has no code gate. name and adconfig are both optional, so "{}" parses to an
     * entity on which no setter was called.
     */
    public static H5TIPInfo parseH5Tip(String jsonStr){
        try {
            H5TIPInfo h5TIPInfo = new H5TIPInfo();
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("name")) {
                h5TIPInfo.setName(json.getString("name"));
            }
            if (json.has("adconfig")) {
                String adstr = json.getString("adconfig");
                JSONArray adconfig = new JSONArray(adstr);
                List<H5TIPInfo.AdconfigBean> adconfigBeans = new ArrayList<>();
                // Every adconfig entry must provide type, sub_type and code; a single entry
                // missing any of them fails the whole parse.
                for (int i = 0; i < adconfig.length(); i++) {
                    JSONObject adconfigBean = adconfig.getJSONObject(i);
                    H5TIPInfo.AdconfigBean adconfigBeanObject = new H5TIPInfo.AdconfigBean();
                    adconfigBeanObject.setType(adconfigBean.getString("type"));
                    adconfigBeanObject.setSub_type(adconfigBean.getString("sub_type"));
                    adconfigBeanObject.setCode(adconfigBean.getString("code"));
                    adconfigBeans.add(adconfigBeanObject);
                }
                h5TIPInfo.setAdconfig(adconfigBeans);
            }
            return h5TIPInfo;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static AdWdGmInfo parseAdWdGm(String jsonStr){
        try {
            AdWdGmInfo adWdGmInfo = new AdWdGmInfo();
            JSONObject json = new JSONObject(jsonStr);
            // There is no code check, and all three keys are required. The JSON key username is
            // stored through setGameusername.
            adWdGmInfo.setGameusername(json.getString("username"));
            adWdGmInfo.setGameid(json.getInt("gameid"));
            adWdGmInfo.setSubtype(json.getString("subtype"));
            return adWdGmInfo;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static H5TIPWebInfo parseH5TipWeb(String jsonStr){
        try {
            H5TIPWebInfo h5TIPWebInfo = new H5TIPWebInfo();
            JSONObject json = new JSONObject(jsonStr);
            // title and url are both required; this shape has no optional fields.
            h5TIPWebInfo.setTitle(json.getString("title"));
            h5TIPWebInfo.setUrl(json.getString("url"));
            return h5TIPWebInfo;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static InteractiveInfo parseInteractive(String jsonStr){
        try {
            InteractiveInfo interactive = new InteractiveInfo();
            JSONObject json = new JSONObject(jsonStr);
            interactive.setCode(json.getInt("code"));
            interactive.setMsg(json.getString("msg"));
            // Even with code 0, ad is optional; without it the entity holds only code and msg.
            if (interactive.getCode() == 0) {
                if (json.has("ad")) {
                    String adStr = json.getString("ad");
                    JSONObject ad = new JSONObject(adStr);
                    InteractiveInfo.AdBean adBean = new InteractiveInfo.AdBean();
                    adBean.setActivityUrl(ad.getString("activityUrl"));
                    // Both tracking arrays are required once ad is present, though either may be
                    // empty. They are copied element by element, so list order matches array
                    // order.
                    String reportClickUrlStr = ad.getString("reportClickUrl");
                    JSONArray reportClickUrlArr = new JSONArray(reportClickUrlStr);
                    List<String> reportClickUrl = new ArrayList<>();
                    for (int i = 0; i < reportClickUrlArr.length(); i++) {
                        reportClickUrl.add(reportClickUrlArr.getString(i));
                    }
                    adBean.setReportClickUrl(reportClickUrl);
                    String reportExposureUrlStr = ad.getString("reportExposureUrl");
                    JSONArray reportExposureUrlArr = new JSONArray(reportExposureUrlStr);
                    List<String> reportExposureUrl = new ArrayList<>();
                    for (int i = 0; i < reportExposureUrlArr.length(); i++) {
                        reportExposureUrl.add(reportExposureUrlArr.getString(i));
                    }
                    adBean.setReportExposureUrl(reportExposureUrl);

                    interactive.setAd(adBean);
                }
            }
            return interactive;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static YouDaoEntity parseYouDao(String jsonStr){
        try {
            YouDaoEntity youDao = new YouDaoEntity();
            JSONObject json = new JSONObject(jsonStr);
            youDao.setCode(json.getInt("code"));
            youDao.setMsg(json.getString("msg"));
            // With code 0 and an ad object present, every field below is required, so one missing
            // key such as endcardhtml rejects the entire response.
            if (youDao.getCode() == 0) {
                if (json.has("ad")) {
                    String adStr = json.getString("ad");
                    JSONObject ad = new JSONObject(adStr);
                    YouDaoEntity.AdBean adBean = new YouDaoEntity.AdBean();
                    adBean.setCreativeid(ad.getString("creativeid"));
                    adBean.setClk(ad.getString("clk"));
                    adBean.setAdtype(ad.getInt("adtype"));
                    adBean.setStylename(ad.getString("stylename"));
                    adBean.setTitle(ad.getString("title"));
                    adBean.setIconimage(ad.getString("iconimage"));
                    adBean.setMainimage(ad.getString("mainimage"));
                    adBean.setAppname(ad.getString("appname"));
                    adBean.setPackagename(ad.getString("packagename"));
                    adBean.setVideourl(ad.getString("videourl"));
                    adBean.setPrefetch(ad.getBoolean("prefetch"));
                    adBean.setEndcardhtml(ad.getString("endcardhtml"));
                    adBean.setVideowidth(ad.getInt("videowidth"));
                    adBean.setVideoheight(ad.getInt("videoheight"));
                    // videoduration is kept as a string, while the width, height and size are read
                    // as ints.
                    adBean.setVideoduration(ad.getString("videoduration"));
                    adBean.setVideosize(ad.getInt("videosize"));
                    // Each of these fields is itself a JSON array of strings, which
                    // parseStringList turns into a list; malformed text throws just like the rest.
                    adBean.setClktrackers(parseStringList(ad.getString("clktrackers")));
                    adBean.setImptracker(parseStringList(ad.getString("imptracker")));
                    adBean.setVideoloaded(parseStringList(ad.getString("videoloaded")));
                    adBean.setError(parseStringList(ad.getString("error")));
                    adBean.setMute(parseStringList(ad.getString("mute")));
                    adBean.setUnmute(parseStringList(ad.getString("unmute")));
                    adBean.setVideoclose(parseStringList(ad.getString("videoclose")));
                    // Each playpercentage entry pairs a checkpoint, read as a double, with its own
                    // URL list, which is also parsed by parseStringList.
                    String playpercentageStr = ad.getString("playpercentage");
                    JSONArray playpercentage = new JSONArray(playpercentageStr);
                    List<YouDaoEntity.AdBean.PlaypercentageBean> playpercentageBeans = new ArrayList<>();
                    for (int i = 0; i < playpercentage.length(); i++) {
                        JSONObject playpercentageBean = playpercentage.getJSONObject(i);
                        YouDaoEntity.AdBean.PlaypercentageBean playpercentageBeanObject = new YouDaoEntity.AdBean.PlaypercentageBean();
                        playpercentageBeanObject.setCheckpoint(playpercentageBean.getDouble("checkpoint"));
                        playpercentageBeanObject.setUrls(parseStringList(playpercentageBean.getString("urls")));
                        playpercentageBeans.add(playpercentageBeanObject);
                    }
                    adBean.setPlaypercentage(playpercentageBeans);
                    youDao.setAd(adBean);
                }
            }
            return youDao;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    /**
     * Converts a JSON array of strings into a list that keeps the array order. "[]" yields an
     * empty list rather than null.
     */
    private static List<String> parseStringList(String jsonStr){
        try {
            JSONArray array = new JSONArray(jsonStr);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static BallInfo parseBall(String jsonStr){
        try {
            BallInfo ball = new BallInfo();
            JSONObject json = new JSONObject(jsonStr);
            ball.setCode(json.getInt("code"));
            ball.setMsg(json.getString("msg"));
            // With code 0, data and its url, height and width are required; the four ball fields
            // after them are optional.
            if (ball.getCode() == 0) {
                String dataStr = json.getString("data");
                JSONObject data = new JSONObject(dataStr);
                BallInfo.DataBean dataBean = new BallInfo.DataBean();
                dataBean.setUrl(data.getString("url"));
                dataBean.setHeight(data.getInt("height"));
                dataBean.setWidth(data.getInt("width"));
                // ballappid and balldeid are simply not set when absent.
                if (data.has("ballappid")) {
                    dataBean.setBallappid(data.getString("ballappid"));
                }
                // balladid and ballurl fall back to an empty string, so these two are set on every
                // parse that reaches this block.
                if (data.has("balladid")) {
                    dataBean.setBalladid(data.getString("balladid"));
                } else {
                    dataBean.setBalladid("");
                }
                if (data.has("balldeid")) {
                    dataBean.setBalldeid(data.getString("balldeid"));
                }
                if (data.has("ballurl")) {
                    dataBean.setBallurl(data.getString("ballurl"));
                } else {
                    dataBean.setBallurl("");
                }
                ball.setData(dataBean);
            }
            return ball;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    public static AdWdGameTitleInfo parseAdWdGameTitle(String jsonStr){
        try {
            AdWdGameTitleInfo adWdGame = new AdWdGameTitleInfo();
            JSONObject json = new JSONObject(jsonStr);
            adWdGame.setCode(json.getInt("code"));
            adWdGame.setMsg(json.getString("msg"));
            // With code 0, every field below is required, including the nested user object.
            if (adWdGame.getCode() == 0) {
                adWdGame.setToken(json.getString("token"));
                adWdGame.setIsgameuser(json.getInt("isgameuser"));
                adWdGame.setIsmygame(json.getInt("ismygame"));
                adWdGame.setMygame(json.getString("mygame"));
                adWdGame.setItemsumstr(json.getString("itemsumstr"));
                // user is fetched as text and parsed again. Its jifen and yxtime values are read
                // as longs and its other numbers as ints.
                String userStr = json.getString("user");
                JSONObject user = new JSONObject(userStr);
                AdWdGameTitleInfo.UserBean userBean = new AdWdGameTitleInfo.UserBean();
                userBean.setGameusername(user.getString("gameusername"));
                userBean.setId(user.getInt("id"));
                userBean.setJifen(user.getLong("jifen"));
                userBean.setHeadicon(user.getString("headicon"));
                userBean.setYxtime(user.getLong("yxtime"));
                userBean.setGameversion(user.getInt("gameversion"));
                adWdGame.setUser(userBean);
            }

            return adWdGame;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a bare list, so msg is never read. A nonzero code gives an empty list, the same
     * result as a successful response whose groups all have empty game lists.
     */
    public static List<AdWdGameGroupInfo> parseAdWdGameGroups(String jsonStr){
        try {
            List<AdWdGameGroupInfo> adWdGames = new ArrayList<>();
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            if (code == 0) {
                String dataStr = json.getString("data");
                JSONArray data = new JSONArray(dataStr);
                for (int k = 0; k < data.length(); k++) {
                    AdWdGameGroupInfo adWdGameGroupInfo = new AdWdGameGroupInfo();
                    JSONObject dataBean = data.getJSONObject(k);
                    // The group's type string is stored as its title.
                    adWdGameGroupInfo.setTitle(dataBean.getString("type"));
                    String appGameListStr = dataBean.getString("appGameList");
                    JSONArray appGameList = new JSONArray(appGameListStr);
                    List<AdWdGameItemInfo> adWdGameGroups = new ArrayList<>();
                    // A group whose appGameList is empty is dropped entirely. For example, groups
                    // A with 3 games and B with 0 games yield a list holding only A.
                    if (appGameList.length() != 0) {
                        for (int i = 0; i < appGameList.length(); i++) {
                            JSONObject dataBean1 = appGameList.getJSONObject(i);
                            AdWdGameItemInfo adWdGameItemInfo = new AdWdGameItemInfo();
                            // Each game item needs all ten keys; usercount is the only value read
                            // as a long.
                            adWdGameItemInfo.setId(dataBean1.getInt("id"));
                            adWdGameItemInfo.setUrl(dataBean1.getString("url"));
                            adWdGameItemInfo.setUsercount(dataBean1.getLong("usercount"));
                            adWdGameItemInfo.setIcon1(dataBean1.getString("icon1"));
                            adWdGameItemInfo.setIcon2(dataBean1.getString("icon2"));
                            adWdGameItemInfo.setIcon(dataBean1.getString("icon"));
                            adWdGameItemInfo.setIconsquare(dataBean1.getString("iconsquare"));
                            adWdGameItemInfo.setName(dataBean1.getString("name"));
                            adWdGameItemInfo.setGamecount(dataBean1.getInt("gamecount"));
                            adWdGameItemInfo.setIsheng(dataBean1.getInt("isheng"));
                            adWdGameGroups.add(adWdGameItemInfo);
                        }
                        adWdGameGroupInfo.setAdWdGameItemInfos(adWdGameGroups);
                        adWdGames.add(adWdGameGroupInfo);
                    }
                }
            }
            return adWdGames;
        }catch (JSONException e){
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type T lets the compiler accept throwing a checked exception.
        // The method never returns; its RuntimeException return type exists so callers can write
        // throw sneakyThrow(e) and end a branch.
        throw (T) thrown;
    }

}
