/*
 * Feeds literal server reply strings to ApiJsonParser's static parse methods and checks the fields
 * of the entities they return. The cases are: init replies whose adids is either a nested object
 * or JSON text inside a string; slot replies, which need gametitle only when code is 0; and parsed
 * YouDao and game entities, which must come back intact from a Java serialization round trip
 * through roundTrip.
 */
package com.tellatix.videoad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Entitys.YtInitInfo;
import com.tellatix.videoad.Entitys.YtVideoInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server replies of notes §4 parsed into the entities.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJsonParserTest {

    @Test
    public void initReplyTakesAdidsAsAnObjectOrAsJsonTextAndKeepsTheChannelOrder() {
        // Both init replies share this channels fragment, so both adids forms must yield the same
        // two channels in the same order. The second channel carries an empty appkey.
        String channels = "\"channels\":[{\"appid\":\"a0\",\"appkey\":\"k0\",\"src\":0},{\"appid\":\"a3\",\"appkey\":\"\",\"src\":3}]";
        YtInitInfo asObject = ApiJsonParser.parseYtInit("{\"code\":0,\"msg\":\"\",\"adids\":{\"0\":\"r\",\"6\":\"n\"}," + channels + "}");
        // Here adids is a JSON string whose content is itself JSON; the Java escapes produce \"0\"
        // inside the reply text.
        YtInitInfo asText = ApiJsonParser.parseYtInit("{\"code\":0,\"msg\":\"\",\"adids\":\"{\\\"0\\\":\\\"r\\\"}\"," + channels + "}");
        for (YtInitInfo info : new YtInitInfo[]{asObject, asText}) {
            assertNotNull(info.getAdids());
            assertEquals(2, info.getChannels().size());
            assertEquals(0, info.getChannels().get(0).getSrc());
            assertEquals("k0", info.getChannels().get(0).getAppkey());
            assertEquals("a3", info.getChannels().get(1).getAppid());
            assertEquals(3, info.getChannels().get(1).getSrc());
        }
        // a refused init carries neither adids nor channels
        YtInitInfo refused = ApiJsonParser.parseYtInit("{\"code\":1,\"msg\":\"no such app\"}");
        assertEquals(1, refused.getCode());
        assertNull(refused.getChannels());
    }

    @Test
    public void slotReplyNeedsGametitleOnlyWhenItsCodeIsZero() {
        // retime 5000000000 is above the int maximum of 2147483647, so the check on getRetime
        // proves the value is read as a long and not truncated.
        YtVideoInfo info = ApiJsonParser.parseYtVideo("{\"code\":0,\"msg\":\"\",\"gametitle\":\"g\",\"channels\":["
                + "{\"adid\":\"77\",\"adtype\":2,\"appid\":\"\",\"appkey\":\"\",\"channelid\":9,\"retime\":5000000000,\"src\":3,\"yscount\":4}],"
                + "\"gamechannels\":[{\"id\":5,\"src\":2,\"url\":\"http://game\"}]}");
        assertEquals("77", info.getChannels().get(0).getAdid());
        assertEquals(2, info.getChannels().get(0).getAdtype());
        assertEquals(9, info.getChannels().get(0).getChannelid());
        assertEquals(5000000000L, info.getChannels().get(0).getRetime());
        assertEquals(4, info.getChannels().get(0).getYscount());
        assertEquals(2, info.getGamechannels().get(0).getSrc());
        assertEquals("http://game", info.getGamechannels().get(0).getUrl());

        // With a nonzero code the reply carries only msg, and parsing still succeeds.
        assertEquals(3, ApiJsonParser.parseYtVideo("{\"code\":3,\"msg\":\"closed\"}").getCode());
        // The catch compares getClass with JSONException exactly, so a subclass or wrapping
        // exception fails the test. fail throws an AssertionError, which is not an Exception, so
        // it passes through this catch.
        try {
            ApiJsonParser.parseYtVideo("{\"code\":0,\"msg\":\"\",\"channels\":[]}");
            fail("a code 0 reply without gametitle parsed");
        } catch (Exception e) {
            assertEquals(JSONException.class, e.getClass());
        }
    }

    @Test
    public void repliesThatIntentsCarrySurviveSerialization() throws Exception {
        // The playpercentage checkpoints are 0.25 and 1; the integer 1 in the JSON must come back
        // as the double 1.0.
        YouDaoEntity youDao = ApiJsonParser.parseYouDao("{\"code\":0,\"msg\":\"\",\"ad\":{\"creativeid\":\"c\",\"clk\":\"\",\"adtype\":1,"
                + "\"stylename\":\"s\",\"title\":\"t\",\"iconimage\":\"\",\"mainimage\":\"\",\"appname\":\"a\",\"packagename\":\"p\","
                + "\"videourl\":\"http://v.mp4\",\"prefetch\":\"true\",\"endcardhtml\":\"<b/>\",\"videowidth\":1,\"videoheight\":2,"
                + "\"videoduration\":\"00:00:15.000\",\"videosize\":3,\"clktrackers\":[\"http://c\"],\"imptracker\":[\"http://i\"],"
                + "\"videoloaded\":[],\"error\":[],\"mute\":[],\"unmute\":[],\"videoclose\":[],"
                + "\"playpercentage\":[{\"checkpoint\":0.25,\"urls\":[\"http://q1\"]},{\"checkpoint\":1,\"urls\":[]}]}}");
        // The copy comes from serialized bytes, so every nested type, down to the tracker lists
        // and checkpoints, must be Serializable for this line to pass.
        YouDaoEntity copy = roundTrip(youDao);
        assertEquals("http://v.mp4", copy.getAd().getVideourl());
        assertEquals("00:00:15.000", copy.getAd().getVideoduration());
        assertEquals("[http://c]", copy.getAd().getClktrackers().toString());
        assertEquals(0.25, copy.getAd().getPlaypercentage().get(0).getCheckpoint(), 0);
        assertEquals("[http://q1]", copy.getAd().getPlaypercentage().get(0).getUrls().toString());
        assertEquals(1.0, copy.getAd().getPlaypercentage().get(1).getCheckpoint(), 0);

        // usercount 12345678901 exceeds the int range, so the round-tripped copy must keep it as a
        // long.
        AdWdGameItemInfo game = ApiJsonParser.parseAdWdGameGroups("{\"code\":0,\"data\":[{\"type\":\"hot\",\"appGameList\":["
                + "{\"id\":8,\"url\":\"http://g\",\"usercount\":12345678901,\"icon1\":\"\",\"icon2\":\"\",\"icon\":\"i\","
                + "\"iconsquare\":\"\",\"name\":\"n\",\"gamecount\":2,\"isheng\":1}]}]}").get(0).getAdWdGameItemInfos().get(0);
        AdWdGameItemInfo gameCopy = roundTrip(game);
        assertEquals(8, gameCopy.getId());
        assertEquals(12345678901L, gameCopy.getUsercount());
        assertEquals(1, gameCopy.getIsheng());
    }

    /**
     * Writes the value with ObjectOutputStream into memory, where close flushes the stream, then
     * reads a new object back. The cast is unchecked because readObject returns Object. Any
     * non-serializable field in the object graph makes writeObject throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T roundTrip(T value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
