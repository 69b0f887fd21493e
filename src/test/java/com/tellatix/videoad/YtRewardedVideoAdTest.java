package com.tellatix.videoad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tellatix.videoad.Activity.AdWending_VideoActivity;
import com.tellatix.videoad.Activity.AdWending_WebViewActivity;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.util.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK facade against a local ad server: init builds one provider per source, each slot's
 * channels are loaded by the provider of their src and shown by the one that loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class YtRewardedVideoAdTest {

    private static final Pattern ADID = Pattern.compile("\"adid\":\"([^\"]*)\"");

    private HttpServer server;
    private String base;
    private String savedBaseUrl;
    private final byte[] media = new byte[10007];
    /** Replies by "path" or "path#slot"; "500" answers HTTP 500. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;
    private YtRewardedVideoAd ad;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < media.length; i++) {
            media[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        savedBaseUrl = ApiConfig.baseUrl;
        ApiConfig.baseUrl = base;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ApiConfig.baseUrl = savedBaseUrl;
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(path + " " + body);
        OutputStream out = exchange.getResponseBody();
        if (path.equals("/media/v.mp4")) {
            // Byte ranges, so that the download may split the file.
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range == null) {
                exchange.sendResponseHeaders(200, media.length);
                out.write(media);
            } else {
                String[] bounds = range.substring("bytes=".length()).split("-");
                int start = Integer.parseInt(bounds[0]);
                int end = Integer.parseInt(bounds[1]);
                ranges.add(start + "-" + end);
                exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + media.length);
                exchange.sendResponseHeaders(206, end - start + 1);
                out.write(media, start, end - start + 1);
            }
            out.close();
            return;
        }
        Matcher matcher = ADID.matcher(body);
        String slot = matcher.find() ? matcher.group(1) : "";
        String reply = replies.get(path + "#" + slot);
        if (reply == null) {
            reply = replies.containsKey(path) ? replies.get(path) : "{}";
        }
        if (reply.equals("500")) {
            exchange.sendResponseHeaders(500, -1);
            out.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int len;
        while ((len = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, len);
        }
        return buffer.toByteArray();
    }

    /** Runs the main looper until cond holds; the HTTP calls run on their own threads. */
    private void await(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; events " + events + "; requests " + requests);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private boolean requested(String path, String slot) {
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(path + " ") && request.contains("\"adid\":\"" + slot + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String initReply(int... srcs) {
        StringBuilder channels = new StringBuilder();
        for (int src : srcs) {
            channels.append(channels.length() == 0 ? "" : ",")
                    .append("{\"appid\":\"app").append(src).append("\",\"appkey\":\"key").append(src).append("\",\"src\":").append(src).append("}");
        }
        return "{\"code\":0,\"msg\":\"\",\"adids\":{\"0\":\"slotR\",\"2\":\"slotF\",\"5\":\"slotI\"},\"channels\":[" + channels + "]}";
    }

    private static String channel(String adid, int adtype, int channelid, long retime, int src) {
        return "{\"adid\":\"" + adid + "\",\"adtype\":" + adtype + ",\"appid\":\"\",\"appkey\":\"\",\"channelid\":" + channelid
                + ",\"retime\":" + retime + ",\"src\":" + src + ",\"yscount\":1}";
    }

    private static String infoReply(String... channels) {
        return "{\"code\":0,\"msg\":\"\",\"gametitle\":\"null\",\"channels\":[" + String.join(",", channels) + "]}";
    }

    private String youDaoReply() {
        return "{\"code\":0,\"msg\":\"\",\"ad\":{\"creativeid\":\"c1\",\"clk\":\"\",\"adtype\":1,\"stylename\":\"s\",\"title\":\"t\","
                + "\"iconimage\":\"\",\"mainimage\":\"\",\"appname\":\"a\",\"packagename\":\"p\",\"videourl\":\"" + base + "media/v.mp4\","
                + "\"prefetch\":true,\"endcardhtml\":\"<p>end</p>\",\"videowidth\":720,\"videoheight\":1280,"
                + "\"videoduration\":\"00:00:15.000\",\"videosize\":10007,\"clktrackers\":[],\"imptracker\":[],\"videoloaded\":[],"
                + "\"error\":[],\"mute\":[],\"unmute\":[],\"videoclose\":[],\"playpercentage\":[{\"checkpoint\":0.25,\"urls\":[]}]}}";
    }

    private void init(String reply) throws InterruptedException {
        replies.put("/antad/app/video/init", reply);
        ad = new YtRewardedVideoAd(activity, "dev1", "1001");
        ad.setYtSdkItListener(new YtSdkItListener() {
            @Override
            public void onVideoAdItSuccess() {
                events.add("init");
            }

            @Override
            public void onVideoAdItFailure() {
                events.add("initFail");
            }
        });
        ad.setOnYtRewardInitListener(new YtRewardVideoListener() {
            public void onVideoAdLoadSuccess(String s) { events.add("load:" + s); }
            public void onVideoAdPreLoadSuccess(String s) { events.add("preload:" + s); }
            public void onVideoAdPreLoadFail(String s) { events.add("fail:" + s); }
            public void onVideoAdPlayStart(String s) { events.add("start:" + s); }
            public void onVideoAdPlayEnd(String s) { events.add("end:" + s); }
            public void onVideoAdClick(String s) { events.add("click:" + s); }
            public void onVideoAdCp(String s) { events.add("reward:" + s); }
            public void onVideoAdClose(String s) { events.add("close:" + s); }
        });
        ad.setOnYtFullRewardVideoListener(new YtFullRewardVideoListener() {
            public void onFullVideoAdLoadSuccess(String s) { events.add("fullLoad:" + s); }
            public void onFullVideoAdPreLoadSuccess(String s) { events.add("fullPreload:" + s); }
            public void onFullVideoAdPreLoadFail(String s) { events.add("fullFail:" + s); }
            public void onFullVideoAdPlayStart(String s) { events.add("fullStart:" + s); }
            public void onFullVideoAdPlayEnd(String s) { events.add("fullEnd:" + s); }
            public void onFullVideoAdClick(String s) { events.add("fullClick:" + s); }
            public void onFullVideoAdClose(String s) { events.add("fullClose:" + s); }
        });
        ad.setYtInteractiveListener(new YtInteractiveListener() {
            public void onInteractivePathGetSuccess(String s) { events.add("interLoad:" + s); }
            public void onInteractivePathGetFail(String s) { events.add("interFail:" + s); }
        });
        await("init", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !events.isEmpty();
            }
        });
    }

    private BooleanSupplier has(final String event) {
        return new BooleanSupplier() {
            public boolean getAsBoolean() {
                return events.contains(event);
            }
        };
    }

    @Test
    public void ownVideoRewardDownloadsThenPlaysInTheVideoScreenAndRewardsAtTheEnd() throws Exception {
        init(initReply(1));
        assertEquals("[init]", events.toString());
        replies.put("/antad/app/video/info#slotR", infoReply(channel("yd1", 0, 7, 5000, 1)));
        replies.put("/antad/app/video/get#slotR", youDaoReply());

        ad.adsRequest("slotR");
        await("load", has("load:slotR"));
        assertEquals("[init, preload:slotR, load:slotR]", events.toString());

        ad.playAd("slotR");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWending_VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("slotR", intent.getStringExtra("adid"));
        // the whole file, fetched in four byte ranges after a probe of the first byte
        assertArrayEquals(media, Files.readAllBytes(Paths.get(intent.getStringExtra("loadPath"))));
        Collections.sort(ranges);
        assertEquals("[0-0, 0-2501, 2502-5003, 5004-7505, 7506-10006]", ranges.toString());
        YouDaoEntity entity = (YouDaoEntity) intent.getSerializableExtra("youDaoEntity");
        assertEquals("<p>end</p>", entity.getAd().getEndcardhtml());

        AdWending_VideoActivity screen = Robolectric.buildActivity(AdWending_VideoActivity.class, intent).setup().get();
        screen.onCompletion(null);
        assertEquals("[init, preload:slotR, load:slotR, start:slotR, end:slotR, reward:slotR]", events.toString());
        await("play log", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return requested("/antad/app/video/play", "slotR") && requested("/antad/app/video/over", "slotR");
            }
        });
    }

    @Test
    public void eachChannelGoesToTheProviderOfItsSourceAndTheLoadedOneIsShown() throws Exception {
        init(initReply(0, 3, 4));
        // reward: the Sigmob channel has no ad id and fails, the Kuaishou one loads and is shown
        replies.put("/antad/app/video/info#slotR", infoReply(channel("", 0, 1, 5000, 0), channel("77", 0, 2, 5000, 3)));
        // full screen through Sigmob, interactive through the own web ad
        replies.put("/antad/app/video/info#slotF", infoReply(channel("sgF", 2, 3, 5000, 0)));
        replies.put("/antad/app/video/info#slotI", infoReply(channel("it1", 5, 4, 5000, 4)));
        replies.put("/antad/app/video/get#slotI",
                "{\"code\":0,\"msg\":\"\",\"ad\":{\"activityUrl\":\"" + base + "page\",\"reportClickUrl\":[],\"reportExposureUrl\":[]}}");

        ad.adsRequest("slotR");
        await("reward load", has("load:slotR"));
        ad.playAd("slotR");
        await("reward close", has("close:slotR"));
        assertEquals("[init, preload:slotR, load:slotR, start:slotR, end:slotR, reward:slotR, close:slotR]", events.toString());
        await("missing ad id log", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return requested("/antad/ad/phoneLog/save", "slotR");
            }
        });

        events.clear();
        ad.adsFullScreenRequest("slotF");
        await("full load", has("fullLoad:slotF"));
        ad.playFullScreenAd("slotF");
        await("full close", has("fullClose:slotF"));
        assertEquals("[fullPreload:slotF, fullLoad:slotF, fullStart:slotF, fullEnd:slotF, fullClose:slotF]", events.toString());

        events.clear();
        ad.adsInteractiveRequest("slotI");
        await("interactive load", has("interLoad:slotI"));
        ad.playInteractiveRequest("slotI");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdWending_WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "page", intent.getStringExtra("url"));
        assertEquals("[interLoad:slotI]", events.toString());
    }

    @Test
    public void aChannelThatNeverAnswersFailsTheSlotAfterItsRetime() throws Exception {
        init(initReply(4));
        replies.put("/antad/app/video/info#slotI", infoReply(channel("it1", 5, 4, 300, 4)));
        replies.put("/antad/app/video/get#slotI", "500");

        ad.adsInteractiveRequest("slotI");
        await("ad request", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return requested("/antad/app/video/get", "slotI");
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals("[init]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("[init, interFail:slotI]", events.toString());
    }

    @Test
    public void initWithoutChannelsFailsAndLeavesTheAdCallsShut() throws Exception {
        init("{\"code\":0,\"msg\":\"\",\"adids\":{\"0\":\"slotR\"},\"channels\":[]}");
        assertEquals("[initFail]", events.toString());
        assertFalse(ad.getSdkInitState());

        ad.adsRequest("slotR");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requests.toString(), requested("/antad/app/video/info", "slotR"));
        assertEquals("[initFail]", events.toString());
    }
}
