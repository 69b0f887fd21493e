/*
 * Fills a RecyclerView from a list of group entries and picks one of three row layouts per entry
 * by its state. setData replaces the list, title and count suffix and refreshes. getItemViewType
 * maps state 1 to a header row, state 2 to a grid of up to four games, and anything else to a row
 * of up to three games. onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it by the holder's class. A click on a game slot hands that game's AdWdGameItemInfo to
 * itemClickListener, and icon loads for three-game rows are kept in a list that getTasks returns;
 * most caught exceptions are printed and sent to the error log endpoint.
 */
package com.tellatix.videoad.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellatix.videoad.Entitys.AdWdGameGroupInfo;
import com.tellatix.videoad.Entitys.AdWdGameItemInfo;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.Views.ImageViewPlus;
import com.tellatix.videoad.util.ApiConfig;
import com.tellatix.videoad.util.DebouncedClickListener;
import com.tellatix.videoad.util.DeviceUtil;
import com.tellatix.videoad.util.ImageLoader;
import com.tellatix.videoad.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表适配器  三种布局
 */

public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setData runs; getItemCount then reports 0, so no bind reads it before data
     * arrives.
     */
    List<AdWdGameGroupInfo> items;
    private String title;
    /**
     * Appended straight after each game's user count in three-game rows: a count of 120 shows as
     * 120 followed by this suffix.
     */
    private String countSuffix;
    /**
     * Each loadImageTask result from a three-game row bind is appended and nothing here removes
     * it, so the list grows with every bind, scrolls included.
     */
    private List<AsyncTask> tasks;
    Context context;
    /**
     * One loader shared by every holder this adapter binds.
     */
    ImageLoader imageLoader ;
    public GameListAdapter(Context context) {
        try {
            this.context = context;
            imageLoader = new ImageLoader();
            tasks = new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    public void setData(List<AdWdGameGroupInfo> items, String title, String countSuffix){
        try {
            this.items = items;
            this.title = title;
            this.countSuffix = countSuffix;
            // Holds the caller's list by reference; later edits to that list show only after
            // another notify call.
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * 1001 and 1002 come from getItemViewType; every other value, including the plain positions it
     * returns, inflates the three-game row layout. If a special layout fails to inflate, the catch
     * falls back to that row layout so a holder is always returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        try {
            switch (viewType) {
                case 1001:
                    View view1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adwending_item_adwending_game_title, parent, false);
                    viewHolder = new GameTitleViewHolder(view1);
                    break;

                case 1002:
                    View view2 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adwending_item_adwending_game_cy, parent, false);
                    viewHolder = new GroupViewHolder(view2);
                    break;

                default:
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adwending_item_adwending_game, parent, false);
                    viewHolder = new GameRowViewHolder(view);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adwending_item_adwending_game, parent, false);
            viewHolder = new GameRowViewHolder(view);
        }
        return viewHolder;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The three checks are separate ifs, but the holder classes are unrelated, so at most
            // one branch runs per bind.
            if (holder instanceof GameTitleViewHolder) {
                GameTitleViewHolder holder0 = (GameTitleViewHolder) holder;

                holder0.nameView.setText(items.get(position).getName());
                holder0.jifenView.setText(items.get(position).getJifen()+"");
                // Time is in seconds and shown as whole minutes by integer division: 150 shows 2,
                // 59 shows 0; zero or negative shows 0.
                if(items.get(position).getTime()>0){
                //时间以秒为单位  先转换为 分钟
                holder0.timeView.setText(items.get(position).getTime()/60+"");
                }else{
                    holder0.timeView.setText("0");
                }
            }
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder holder2 = (GroupViewHolder) holder;

                // The header text is the adapter-wide title from setData, the same for every group
                // row, not a per-group name.
                holder2.groupName.setText(title);
                final List<AdWdGameItemInfo> groupItems = items.get(position).getAdWdGameItemInfos();
                // The loop is capped at 4 to match the holder arrays. Slots past the list size are
                // hidden, so a recycled holder shows no game of an earlier bind.
                for (int i = 0; i < 4; i++) {
                    holder2.containers[i].setVisibility(i < groupItems.size() ? View.VISIBLE : View.INVISIBLE);
                }
                // Games past the fourth are ignored by the break at i == 4, matching the four
                // holder slots.
                for (int i = 0; i < groupItems.size(); i++) {
                    if (i == 4){
                        break;
                    }
                    imageLoader.loadImage(groupItems.get(i).getIcon(), holder2.icons[i]);
                    holder2.names[i].setText(groupItems.get(i).getName());
                    // A final copy of i lets each anonymous listener keep its own slot; the game
                    // is looked up from groupItems only when the click happens.
                    final int index = i;
                        holder2.containers[i].setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onDebouncedClick(View view) {
                                if (itemClickListener!=null){
                                    itemClickListener.onItemClick(groupItems.get(index));
                                }
                            }

                        });
                    }
            }


            if (holder instanceof GameRowViewHolder) {
                GameRowViewHolder holder1 = (GameRowViewHolder) holder;

                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                // The title shows only when isVisTitle is true; GONE otherwise, so it takes no
                // space in the row.
                AdWdGameGroupInfo group = items.get(position);
                //标题
                if (group.isVisTitle()) {
                    holder1.titleView.setText(group.getTitle());
                    holder1.titleView.setVisibility(View.VISIBLE);
                } else {
                    holder1.titleView.setVisibility(View.GONE);
                }

                List<AdWdGameItemInfo> adWdGameItemInfos = group.getAdWdGameItemInfos();
                // A null list leaves all three slots as a previous bind left them. Slots past the
                // list's end are hidden, so a rebound holder shows no game of an earlier bind.
                if (adWdGameItemInfos !=null){
                    // Slot 1 is never hidden here. A list of 2 shows slot 2 and hides slot 3; an
                    // empty list hides 2 and 3 and leaves slot 1 untouched, since first is then
                    // null.
                    holder1.container2.setVisibility(adWdGameItemInfos.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                    holder1.container3.setVisibility(adWdGameItemInfos.size() > 2 ? View.VISIBLE : View.INVISIBLE);

                    //第一个
                    final AdWdGameItemInfo first = getItemAt(adWdGameItemInfos, 0);
                    if(first!=null){
                                // Each icon load's task is kept in tasks, so getTasks callers can
                                // reach loads still running for rows already scrolled away.
                                tasks.add( imageLoader.loadImageTask(context,holder1.icon1, first.getIconsquare()));
                                holder1.name1.setText(first.getName());
                                holder1.count1.setText(first.getUsercount() + countSuffix);
                                    holder1.container1.setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public void onDebouncedClick(View view) {
                                            if (itemClickListener!=null){
                                                itemClickListener.onItemClick(first);
                                            }
                                        }
                                    });
                        //第二个
                        final AdWdGameItemInfo second = getItemAt(adWdGameItemInfos, 1);
                        if(second!=null){
                                    tasks.add(imageLoader.loadImageTask(context,holder1.icon2, second.getIconsquare()));
                                    holder1.name2.setText(second.getName());
                                    holder1.count2.setText(second.getUsercount() + countSuffix);
                                        holder1.container2.setOnClickListener(new DebouncedClickListener() {
                                            @Override
                                            public void onDebouncedClick(View view) {
                                                if (itemClickListener!=null){
                                                    itemClickListener.onItemClick(second);
                                                }
                                            }
                                        });
                            //第三个
                            final AdWdGameItemInfo third = getItemAt(adWdGameItemInfos, 2);
                            if(third!=null){

                                        tasks.add(imageLoader.loadImageTask(context,holder1.icon3,third.getIconsquare()));
                                        holder1.name3.setText(third.getName());
                                        holder1.count3.setText(third.getUsercount() + countSuffix);
                                            holder1.container3.setOnClickListener(new DebouncedClickListener() {
                                                @Override
                                                public void onDebouncedClick(View view) {
                                                    if (itemClickListener!=null){
                                                        itemClickListener.onItemClick(third);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                }


            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Bounds-checked lookup: with a list of 2, index 1 returns the second game and index 2 returns
     * null. The list must be non-null; the only caller checks before calling.
     */
    private AdWdGameItemInfo   getItemAt(List<AdWdGameItemInfo> list,int index) {
        AdWdGameItemInfo adWdGameItemInfo =null;
        if (list.size()>index){
            adWdGameItemInfo =  list.get(index);

        }
        return adWdGameItemInfo;
    }

    /**
     * State 1 maps to 1001 and state 2 to 1002; any other state returns the position itself, so
     * each such row has its own view type and RecyclerView, which pools holders by type, never
     * hands one position's row holder to another position. If the lookup throws, for example with
     * items null, the position is returned too.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // 其他状态时以位置作为类型，走列表样式
            int viewType = position;
            switch (items.get(position).getState()) {
                case 1:
                    viewType = 1001;
                    break;
                case 2:
                    viewType = 1002;
                    break;
                default:
                    break;
            }
            return viewType;
        }catch (Exception e){
            e.printStackTrace();
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Null items report an empty list instead of throwing.
        return items == null ? 0 : items.size();
    }


    //列表样式：一行三个游戏
    class GameRowViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView icon1;
        private ImageView icon2;
        private ImageView icon3;
        private TextView name1;
        private TextView name2;
        private TextView name3;
        private TextView count1;
        private TextView count2;
        private TextView count3;
        private RelativeLayout container1;
        private RelativeLayout container2;
        private RelativeLayout container3;

        /**
         * All thirteen views are looked up once here; a missing id leaves that field null and bind
         * then fails inside its own try.
         */
        public GameRowViewHolder(View itemView) {
            super(itemView);
            try {
                titleView = (TextView) itemView.findViewById(R.id.title);
                icon1 = (ImageView) itemView.findViewById(R.id.icon1);
                icon2 = (ImageView) itemView.findViewById(R.id.icon2);
                icon3 = (ImageView) itemView.findViewById(R.id.icon3);
                name1 = (TextView) itemView.findViewById(R.id.name1);
                name2 = (TextView) itemView.findViewById(R.id.name2);
                name3 = (TextView) itemView.findViewById(R.id.name3);
                // Count views use the con ids, slot n matching item_Lin n.
                count1 = (TextView) itemView.findViewById(R.id.con1);
                count2 = (TextView) itemView.findViewById(R.id.con2);
                count3 = (TextView) itemView.findViewById(R.id.con3);
                container1 = (RelativeLayout) itemView.findViewById(R.id.item_Lin1);
                container2 = (RelativeLayout) itemView.findViewById(R.id.item_Lin2);
                container3 = (RelativeLayout) itemView.findViewById(R.id.item_Lin3);
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                        DeviceUtil.getStackTraceString(e));
            }
        }
    }



    //成员样式：最多四个游戏
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private AdWending_CustomImageView icon1;
        private AdWending_CustomImageView icon2;
        private AdWending_CustomImageView icon3;
        private AdWending_CustomImageView icon4;
        private TextView name1;
        private TextView name2;
        private TextView name3;
        private TextView name4;
        private LinearLayout container1;
        private LinearLayout container2;
        private LinearLayout container3;
        private LinearLayout container4;
        private TextView groupName;
        /**
         * The arrays hold the same views as the numbered fields so bind can index slots by loop;
         * index i is slot i + 1.
         */
        private AdWending_CustomImageView[] icons;
        private TextView[] names;
        private LinearLayout[] containers;

        private LinearLayout listContainer;

        public GroupViewHolder(View itemView) {
            super(itemView);
            try {
                icon1 = (AdWending_CustomImageView) itemView.findViewById(R.id.adwending_imgp_1);
                icon2 = (AdWending_CustomImageView) itemView.findViewById(R.id.adwending_imgp_2);
                icon3 = (AdWending_CustomImageView) itemView.findViewById(R.id.adwending_imgp_3);
                icon4 = (AdWending_CustomImageView) itemView.findViewById(R.id.adwending_imgp_4);
                name1 = (TextView) itemView.findViewById(R.id.adwending_tx_1);
                name2 = (TextView) itemView.findViewById(R.id.adwending_tx_2);
                name3 = (TextView) itemView.findViewById(R.id.adwending_tx_3);
                name4 = (TextView) itemView.findViewById(R.id.adwending_tx_4);
                container1 = (LinearLayout) itemView.findViewById(R.id.adwending_Game_cy_1);
                container2 = (LinearLayout) itemView.findViewById(R.id.adwending_Game_cy_2);
                container3 = (LinearLayout) itemView.findViewById(R.id.adwending_Game_cy_3);
                container4 = (LinearLayout) itemView.findViewById(R.id.adwending_Game_cy_4);

                listContainer = (LinearLayout) itemView.findViewById(R.id.adwending_Game_List_Lin);
                groupName = (TextView) itemView.findViewById(R.id.adwending_Game_cyName);

                // Filled only after every findViewById succeeds; if a lookup throws first, the
                // arrays stay null and bind's loop fails for this holder.
                icons = new AdWending_CustomImageView[4];
                icons[0] = icon1;
                icons[1] = icon2;
                icons[2] = icon3;
                icons[3] = icon4;

                names = new TextView[4];
                names[0] = name1;
                names[1] = name2;
                names[2] = name3;
                names[3] = name4;

                containers = new LinearLayout[4];
                containers[0] = container1;
                containers[1] = container2;
                containers[2] = container3;
                containers[3] = container4;
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                        DeviceUtil.getStackTraceString(e));
            }
        }
    }


    //游戏title
    class GameTitleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;
        TextView jifenView;
        ImageViewPlus icon;
        RelativeLayout container;

        /**
         * The header row binds text only; icon and container are looked up here but bind never
         * sets them.
         */
        public GameTitleViewHolder(View itemView) {
            super(itemView);
            try {
                icon = (ImageViewPlus) itemView.findViewById(R.id.game_icon);
                nameView = (TextView) itemView.findViewById(R.id.game_name);
                timeView = (TextView) itemView.findViewById(R.id.game_time);
                jifenView = (TextView) itemView.findViewById(R.id.game_jifen);
                container = (RelativeLayout) itemView.findViewById(R.id.game_Rel);
                icon.setround(15);
            }catch (Exception e){
                e.printStackTrace();
                HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                        DeviceUtil.getStackTraceString(e));
            }
        }

    }

    /**
     * Read at click time, not bind time, so a listener set after binding still receives clicks;
     * while null, clicks do nothing.
     */
    public ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        try {
            itemClickListener = listener;
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(ApiConfig.baseUrl + ApiConfig.phoneLogSavePath,
                    DeviceUtil.getStackTraceString(e));
        }
    }

    /**
     * Receives the clicked game's entry from either the four-game grid or the three-game row.
     */
    public interface ItemClickListener{
        void onItemClick(AdWdGameItemInfo itemInfo);
    }
    /**
     * Returns the live list, not a copy, so callers see tasks added by later binds.
     */
    public List<AsyncTask> getTasks(){
        return tasks;
    }
}
