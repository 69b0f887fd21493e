/*
 * Checks AdWending_DBManager under Robolectric by saving JSON replies built by gameList and
 * reading them back. Replies go through ApiJsonParser.parseAdWdGameGroups into addGameData, and
 * are read back with queryAdWdGameGroupInfos, queryAdWdGameItemInfos and the used-game calls. Each
 * test starts with a fresh manager, because open clears the static dbManager before getInstance. A
 * later save replaces the whole list, and used games are filtered against whatever list is saved
 * at query time. So the order of save, addUsedGame and save again decides what the used-game query
 * returns.
 */
package com.tellatix.videoad.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.util.ApiJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * The game list screen saves the server's list (parsed by ApiJsonParser) and shows it from the DB
 * in rows of three, with the used games above.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWending_DBManagerTest {
    /**
     * Rebuilt in open for every test, so no test sees another test's instance.
     */
    private AdWending_DBManager db;

    @Before
    public void open() {
        // the singleton would keep the database of the previous test's application
        AdWending_DBManager.dbManager = null;
        db = AdWending_DBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A game/list reply: each group is a type name followed by its game ids. */
    static String gameList(Object[]... groups) {
        StringBuilder data = new StringBuilder();
        for (Object[] group : groups) {
            StringBuilder games = new StringBuilder();
            // Index 0 of a group is its type name, so game ids start at index 1; a group holding
            // only a name gives an empty appGameList.
            for (int i = 1; i < group.length; i++) {
                int id = (Integer) group[i];
                // Every field is derived from the id so the asserts can check it; for id 7:
                // usercount 3000000007 (past int range, so it must come back as a long), gamecount
                // 7 % 4 = 3, isheng 7 % 2 = 1, iconsquare sq7.
                games.append(games.length() == 0 ? "" : ",").append("{\"id\":").append(id)
                        .append(",\"url\":\"http://127.0.0.1/game/").append(id).append("\",\"usercount\":").append(3000000000L + id)
                        .append(",\"icon1\":\"i1\",\"icon2\":\"i2\",\"icon\":\"i\",\"iconsquare\":\"sq").append(id)
                        .append("\",\"name\":\"game").append(id).append("\",\"gamecount\":").append(id % 4)
                        .append(",\"isheng\":").append(id % 2).append("}");
            }
            // The comma is written only before groups after the first, so the data array stays
            // valid JSON.
            data.append(data.length() == 0 ? "" : ",").append("{\"type\":\"").append(group[0])
                    .append("\",\"appGameList\":[").append(games).append("]}");
        }
        return "{\"code\":0,\"data\":[" + data + "]}";
    }

    private boolean save(Object[]... groups) {
        // Returns what addGameData reports, so a test can assert the save succeeded.
        return db.addGameData(ApiJsonParser.parseAdWdGameGroups(gameList(groups)));
    }

    private static List<Integer> ids(List<AdWdGameItemInfo> items) {
        List<Integer> ids = new ArrayList<>();
        for (AdWdGameItemInfo item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void savedListComesBackInRowsOfThreeTitledOnTheFirstRow() {
        // Seven games of one type fill rows of 3, 3 and 1, and the second type's three games fill
        // one row: four rows in all.
        assertTrue(save(new Object[]{"休闲", 1, 2, 3, 4, 5, 6, 7}, new Object[]{"益智", 11, 12, 13}));

        List<AdWdGameGroupInfo> rows = db.queryAdWdGameGroupInfos();
        assertEquals(4, rows.size());
        // Each expected row holds the title, whether the title shows (true only on a type's first
        // row), then the game ids in order.
        Object[][] expected = {{"休闲", true, 1, 2, 3}, {"休闲", false, 4, 5, 6}, {"休闲", false, 7}, {"益智", true, 11, 12, 13}};
        for (int r = 0; r < rows.size(); r++) {
            assertEquals(expected[r][0], rows.get(r).getTitle());
            assertEquals(expected[r][1], rows.get(r).isVisTitle());
            List<Integer> want = new ArrayList<>();
            for (int i = 2; i < expected[r].length; i++) {
                want.add((Integer) expected[r][i]);
            }
            assertEquals(want, ids(rows.get(r).getAdWdGameItemInfos()));
        }

        // Row 2 holds game 7 alone; its fields must match what gameList derived from the id,
        // including the long usercount.
        AdWdGameItemInfo game = rows.get(2).getAdWdGameItemInfos().get(0);
        assertEquals("game7", game.getName());
        assertEquals("http://127.0.0.1/game/7", game.getUrl());
        assertEquals("sq7", game.getIconsquare());
        assertEquals(3000000007L, game.getUsercount());
        assertEquals(3, game.getGamecount());
        assertEquals(1, game.getIsheng());

        // a new list replaces the saved one
        assertTrue(save(new Object[]{"动作", 21, 22}));
        rows = db.queryAdWdGameGroupInfos();
        assertEquals(1, rows.size());
        assertEquals("动作", rows.get(0).getTitle());
        assertEquals(List.of(21, 22), ids(rows.get(0).getAdWdGameItemInfos()));
        // With an empty type the item query returns every saved game, and after the replace only
        // 21 and 22 remain.
        assertEquals(List.of(21, 22), ids(db.queryAdWdGameItemInfos("")));
    }

    @Test
    public void usedGamesAreTheFourLatestThatAreStillListed() {
        save(new Object[]{"休闲", 1, 2, 3, 4, 5, 6, 7});
        // Before any play the used-game query gives an empty list, not a group with no games.
        assertTrue(db.queryAdWdGameGroupInfos_UsedGame().isEmpty());

        List<AdWdGameItemInfo> all = db.queryAdWdGameItemInfos("");
        // Plays games 1 to 6 in that order, so 6 is the latest.
        for (int i = 0; i < 6; i++) {
            assertTrue(db.addUsedGame(all.get(i)));
        }
        // playing a game again moves it to the front, once
        assertTrue(db.addUsedGame(all.get(1)));

        List<AdWdGameGroupInfo> used = db.queryAdWdGameGroupInfos_UsedGame();
        assertEquals(1, used.size());
        assertEquals(2, used.get(0).getState());
        assertEquals("常用", used.get(0).getTitle());
        // The replayed game 2 comes first, then the latest of the rest (6, 5, 4). Only four are
        // returned, and game 2 appears once despite two plays.
        assertEquals(List.of(2, 6, 5, 4), ids(used.get(0).getAdWdGameItemInfos()));

        // games gone from the new list drop out of the used games
        save(new Object[]{"休闲", 3, 4, 5, 6, 7});
        // Games 1 and 2 are no longer listed, so game 3, played earlier, fills the fourth place:
        // the four-latest cut is taken after filtering.
        assertEquals(List.of(6, 5, 4, 3), ids(db.queryAdWdGameGroupInfos_UsedGame().get(0).getAdWdGameItemInfos()));
        assertFalse(db.isChildAre("USEDGAME", 2));
    }

    @Test
    public void lookingGamesUpLeavesNoCursorOpen() {
        save(new Object[]{"休闲", 1, 2, 3});
        // ShadowCloseGuard records resources collected without being closed; the count here is the
        // baseline.
        int open = ShadowCloseGuard.getErrors().size();
        List<AdWdGameItemInfo> all = db.queryAdWdGameItemInfos("休闲");
        // addUsedGame asks isChildAre first
        assertTrue(db.addUsedGame(all.get(0)));
        assertTrue(db.isChildAre("USEDGAME", 1));
        // An unchanged count means the cursors behind the item query, addUsedGame and isChildAre
        // were all closed.
        assertEquals(open, ShadowCloseGuard.getErrors().size());
    }
}
