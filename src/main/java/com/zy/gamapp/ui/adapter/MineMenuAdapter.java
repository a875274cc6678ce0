/*
 * Lists the profile page menu entries, each an icon, a name and an optional red dot, identified by
 * the string tags in the public static fields. Callers start from getDefaultMenus, then add,
 * insert or remove entries by tag; addMenu and insertMenu skip a tag already present.
 * setDressUpDot sets the dot on the dress_up entry and redraws the list.
 */
package com.zy.gamapp.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.MineMenu;

import java.util.ArrayList;
import java.util.List;

public class MineMenuAdapter extends BaseQuickAdapter<MineMenu.Menu, BaseViewHolder> {
    /**
     * Every lookup below compares these with equals on the menu's tag, so each menu's tag must be
     * non-null.
     */
    public static String goddessTag = "goddess";
    public static String dailyTaskTag = "daily_task";
    public static String helperTag = "helper";
    public static String myActivityTag = "my_activity";
    public static String bindApplyTag = "bind_apply";
    public static String authenticateTag = "authenticate";
    public static String guardTag = "guard";
    public static String giftWallTag = "gift_wall";
    public static String sayHiTag = "say_hi";
    public static String dressUpTag = "dress_up";
    public static String settingsTag = "settings";
    public static String bindInviteTag = "bind_invite";

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MineMenu.Menu item) {
        helper.setImageResource(R.id.icon_iv, item.getIconId());
        helper.setText(R.id.name_tv, item.getName());
        // The dot view is gone unless the item's showDot flag is true.
        helper.setGone(R.id.dot_view, !item.isShowDot());
    }

    public void removeMenuByTag(String tag) {
        // Removes every entry whose tag matches, not just the first; a null data list returns at
        // once.
        if (getData() == null) {
            return;
        }
        // iterate over a copy, remove() changes the adapter's list
        for (MineMenu.Menu menu : new ArrayList<>(getData())) {
            if (menu.getTag().equals(tag)) {
                remove(menu);
            }
        }
    }

    public void addMenu(String name,String tag,int drawableId) {
        // Appends only when no entry has the same tag, so calling it twice for one tag adds a
        // single entry.
        for (MineMenu.Menu menu : getData()) {
            if (menu.getTag().equals(tag)) {
                return;
            }
        }
        MineMenu.Menu menu=new MineMenu.Menu();
        menu.setName(name);
        menu.setIconId(drawableId);
        menu.setTag(tag);
        addData(menu);
    }

    public List<MineMenu.Menu> getDefaultMenus() {
        // Builds a fresh list on each call, so callers may change it without affecting later
        // calls.
        List<MineMenu.Menu> list = new ArrayList<>();
        MineMenu.Menu menu1 = new MineMenu.Menu();
        menu1.setName("活跃特权");
        menu1.setIconId(R.mipmap.zentetec_mine_goddess_privilege);
        menu1.setTag(goddessTag);

        MineMenu.Menu menu7 = new MineMenu.Menu();
        menu7.setName("我的情侣");
        menu7.setIconId(R.mipmap.zentetec_mine_guard);
        menu7.setTag(guardTag);

        MineMenu.Menu menu8 = new MineMenu.Menu();
        menu8.setName("搭讪设置");
        menu8.setIconId(R.mipmap.zentetec_mine_say_hi);
        menu8.setTag(sayHiTag);


        MineMenu.Menu menu3 = new MineMenu.Menu();
        menu3.setName("我的动态");
        menu3.setIconId(R.mipmap.zentetec_mine_myactivity);
        menu3.setTag(myActivityTag);

        MineMenu.Menu menu4 = new MineMenu.Menu();
        menu4.setName("我的认证");
        menu4.setIconId(R.mipmap.zentetec_mine_authenticate);
        menu4.setTag(authenticateTag);

        MineMenu.Menu menu5 = new MineMenu.Menu();
        menu5.setName("帮助中心");
        menu5.setIconId(R.mipmap.zentetec_mine_helper);
        menu5.setTag(helperTag);

        MineMenu.Menu menu6 = new MineMenu.Menu();
        menu6.setName("设置");
        menu6.setIconId(R.mipmap.zentetec_mine_setting);
        menu6.setTag(settingsTag);

        //绑定邀请码
        MineMenu.Menu menu11 = new MineMenu.Menu();
        menu11.setName("绑定邀请码");
        menu11.setIconId(R.mipmap.zentetec_mine_bind_invite_code);
        menu11.setTag(bindInviteTag);

        //邀请绑定
        MineMenu.Menu menu9 = new MineMenu.Menu();
        menu9.setName("邀请绑定");
        menu9.setIconId(R.mipmap.zentetec_mine_bind_invite_apply);
        menu9.setTag(bindApplyTag);

        //礼物墙
        MineMenu.Menu menu10 = new MineMenu.Menu();
        menu10.setName("礼物墙");
        menu10.setIconId(R.drawable.zentetec_ic_gift_wall_black);
        menu10.setTag(giftWallTag);



        // The returned list holds five entries in this order: guard, gift wall, my activity,
        // helper and settings.
        list.add(menu7);
        list.add(menu10);
        list.add(menu3);
        list.add(menu5);
        list.add(menu6);


        return list;
    }

    //设置装扮小红点
    public void setDressUpDot(boolean showDot) {
        if (getData() == null) {
            return;
        }
        // Every entry tagged dress_up gets the flag; notifyDataSetChanged then rebinds all rows so
        // the dot is redrawn.
        for (MineMenu.Menu menu : getData()) {
            if (menu.getTag().equals(dressUpTag)){
                menu.setShowDot(showDot);
            }
        }
        notifyDataSetChanged();
    }

    public void insertMenu(String name, String tag, int drawableId,int position) {
        // First guard: with three entries and position 1, a name equal to entry 1's name returns
        // here without inserting.
        if (getData().size() > position){
            if (getData().get(position).getName().equals(name)){
                return;
            }
        }
        // Second guard: any entry with the same tag also stops the insert.
        for (MineMenu.Menu menu : getData()) {
            if (menu.getTag().equals(tag)) {
                return;
            }
        }
        MineMenu.Menu menu=new MineMenu.Menu();
        menu.setName(name);
        menu.setIconId(drawableId);
        menu.setTag(tag);
        // Inserts straight into the data list, shifting later entries down; position must be from
        // 0 to the current size, or List.add throws IndexOutOfBoundsException.
        getData().add(position,menu);
    }
}
