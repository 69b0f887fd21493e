/*
 * Checks that GameListAdapter hides the slots left over from an earlier bind when the same view
 * holders are bound again to shorter rows. The test creates one holder for each of the first two
 * positions and binds both. It then replaces the data with groups holding fewer games and binds
 * the same holders again. Finally it reads back the slot texts and visibilities.
 */
package com.tellatix.videoad.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.mylibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game list screen's rows: the used games (state 2, up to four) and the rows of three.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListAdapterTest {

    /**
     * Builds a group of the given state with one game per id, each named "game" plus its id, so an
     * assertion can expect "game6" for id 6. Every group gets the same title.
     */
    private static AdWdGameGroupInfo group(int state, int... ids) {
        List<AdWdGameItemInfo> games = new ArrayList<>();
        for (int id : ids) {
            AdWdGameItemInfo game = new AdWdGameItemInfo();
            game.setId(id);
            game.setName("game" + id);
            games.add(game);
        }
        AdWdGameGroupInfo group = new AdWdGameGroupInfo();
        group.setState(state);
        group.setTitle("休闲");
        group.setAdWdGameItemInfos(games);
        return group;
    }

    /**
     * Reads the visibility of each given view id inside the holder's item view, in argument order.
     * Every id must exist in that layout, since a missing view makes findViewById return null and
     * the call throws.
     */
    private static int[] visibility(RecyclerView.ViewHolder holder, int... ids) {
        int[] shown = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = holder.itemView.findViewById(ids[i]).getVisibility();
        }
        return shown;
    }

    @Test
    public void aHolderBoundAgainToFewerGamesShowsNoneOfTheEarlierOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        GameListAdapter adapter = new GameListAdapter(activity);
        adapter.setData(Arrays.asList(group(2, 1, 2, 3, 4), group(0, 11, 12, 13)), "常用", "人在玩");
        // Each holder is created from the view type the adapter reports for its position, so
        // position 0's used-games layout and position 1's row layout are both exercised.
        RecyclerView.ViewHolder used = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(used, 0);
        adapter.onBindViewHolder(row, 1);

        // the list comes again with fewer games in each row; the same holders show it
        adapter.setData(Arrays.asList(group(2, 5, 6), group(0, 14)), "常用", "人在玩");
        // Rebinding the same holders is what RecyclerView does when it recycles them. The used
        // group now holds ids 5 and 6, so slot 2 must read game6, and slots 3 and 4 must be
        // INVISIBLE instead of still showing games 3 and 4.
        adapter.onBindViewHolder(used, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("game6", ((TextView) used.itemView.findViewById(R.id.adwending_tx_2)).getText().toString());
        assertEquals(Arrays.toString(new int[]{View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE}), Arrays.toString(visibility(used,
                R.id.adwending_Game_cy_1, R.id.adwending_Game_cy_2, R.id.adwending_Game_cy_3, R.id.adwending_Game_cy_4)));
        assertEquals("game14", ((TextView) row.itemView.findViewById(R.id.name1)).getText().toString());
        // The row now holds only id 14, so the first cell shows game14 and the other two cells,
        // which held 12 and 13 before, must be INVISIBLE.
        assertEquals(Arrays.toString(new int[]{View.VISIBLE, View.INVISIBLE, View.INVISIBLE}), Arrays.toString(visibility(row,
                R.id.item_Lin1, R.id.item_Lin2, R.id.item_Lin3)));
    }
}
