/*
 * Builds the lists of tagged menu items shown in chat. createData gives the one-to-one menu,
 * createGroupMenuData the group menu and createSameGenderMenuData the same-gender menu. The items
 * depend on the user's gender from UserInfo, on the static openThreshold flag and on whether
 * ChatSquareMemoryCache reports being in the chat square. getMenuList then splits the built list
 * into pages of eight. Each method works on the single menus list of the instance, so the order of
 * calls sets what the list holds.
 */
package com.tencent.qcloud.tim.uikit.modules.bean;

import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatSquareMemoryCache;

import java.util.ArrayList;
import java.util.List;

public class MenuBean {
    /**
     * Static, so it is shared by every MenuBean; when true, the family invite entry is added in
     * createData and the family share entry in createGroupMenuData.
     */
    public static boolean openThreshold = false;
    private ArrayList<Menu> menus = new ArrayList<>();

    public static class Menu {
        private String name;
        private int iconId;
        private String tag;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Appends to the end with no duplicate check.
     */
    public void addItem(String name, String tag, int iconId) {
        Menu menu = new Menu();
        menu.setName(name);
        menu.setIconId(iconId);
        menu.setTag(tag);
        menus.add(menu);
    }

    /**
     * Only skips the add when the item already at that index has the same name; a duplicate at any
     * other position is still inserted. Because get runs first, index must be less than the
     * current size, and the item at that index must have a non-null name.
     */
    public void addItem(String name, String tag, int iconId, int index) {
        if (menus.get(index).getName().equals(name)) {
            return;
        }
        Menu menu = new Menu();
        menu.setName(name);
        menu.setIconId(iconId);
        menu.setTag(tag);
        menus.add(index, menu);
    }

    /**
     * Splits the items into at most two pages: 11 items give pages [0,8) and [8,11), and 20 items
     * give a second page of 12. The pages are subList views of menus, so changing the size of
     * menus afterwards makes those views fail with ConcurrentModificationException.
     */
    public List<List<Menu>> getMenuList() {
        ArrayList<List<Menu>> menuLists = new ArrayList<>();
        if (menus == null || menus.isEmpty()) {
            return new ArrayList<>();
        }
        if (menus.size() > 8) {
            List<Menu> list1 = menus.subList(0, 8);
            List<Menu> list2 = menus.subList(8, menus.size());
            menuLists.add(list1);
            menuLists.add(list2);
        } else {
            menuLists.add(menus);
        }
        return menuLists;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    /**
     * Appends to menus without clearing it first, so a second call adds every item again. A man
     * gets audio, truth, chatter, location, common words, mini game, photo and VIP, which is 8
     * items and one page; with openThreshold on, family invite makes 9 items, which is two pages
     * of 8 and 1.
     */
    public List<Menu> createData() {
        Menu audioCall = new Menu();
        audioCall.setName("语音通话");
        audioCall.setIconId(R.drawable.zentetec_ic_im_call);
        audioCall.setTag("audio_call");

        Menu takePhoto = new Menu();
        takePhoto.setName("拍摄");
        takePhoto.setIconId(R.drawable.zentetec_ic_im_take_photo);
        takePhoto.setTag("take_photo");

        Menu commonWord = new Menu();
        commonWord.setName("常用语");
        commonWord.setIconId(R.drawable.zentetec_ic_im_daily_word);
        commonWord.setTag("general_word");

        Menu giveVip = new Menu();
        giveVip.setName("赠送VIP");
        giveVip.setIconId(R.drawable.zentetec_ic_im_give_vip);
        giveVip.setTag("send_vip");

        Menu sendLocation = new Menu();
        sendLocation.setName("发送位置");
        sendLocation.setIconId(R.drawable.zentetec_ic_im_send_location);
        sendLocation.setTag("send_location");

        Menu truthWord = new Menu();
        truthWord.setName("真心话");
        truthWord.setIconId(R.drawable.zentetec_ic_im_truth);
        truthWord.setTag("truth_word");

        Menu chatterBoxes = new Menu();
        chatterBoxes.setName("话匣子");
        chatterBoxes.setIconId(R.drawable.zentetec_ic_im_chatter_boxes);
        chatterBoxes.setTag("chatter_boxes");

        Menu guessTheBox = new Menu();
        guessTheBox.setName("猜拳");
        guessTheBox.setIconId(R.drawable.zentetec_ic_im_guess_the_box);
        guessTheBox.setTag("guess_the_box");

        Menu takeSieve = new Menu();
        takeSieve.setName("掷骰子");
        takeSieve.setIconId(R.drawable.zentetec_ic_im_sieve);
        takeSieve.setTag("take_sieve");

        Menu quickGreet = new Menu();
        quickGreet.setName("快速搭讪");
        quickGreet.setIconId(R.drawable.zentetec_ic_im_greet);
        quickGreet.setTag("quick_greet");

        Menu familyInvite = new Menu();
        familyInvite.setName("家族邀请");
        familyInvite.setIconId(R.drawable.zentetec_ic_im_family);
        familyInvite.setTag("family_invite");

        Menu minigameInvite = new Menu();
        minigameInvite.setName("小游戏");
        minigameInvite.setIconId(R.drawable.zentetec_ic_mini_game);
        minigameInvite.setTag("mini_game");

        menus.add(audioCall);
        menus.add(truthWord);
        menus.add(chatterBoxes);
        menus.add(sendLocation);
        // isMan is checked twice, so each user gets exactly one of common words (men) and quick
        // greet (others).
        if (UserInfo.getInstance().isMan()) {
            menus.add(commonWord);
        }
        menus.add(minigameInvite);
        menus.add(takePhoto);
        menus.add(giveVip);
        if (openThreshold) {
            menus.add(familyInvite);
        }
        if (!UserInfo.getInstance().isMan()) {
            menus.add(quickGreet);
        }

        return menus;
    }

    /**
     * Removes only the first item tagged family_invite; the break stops the loop right after the
     * removal, so the shifted indices are never walked.
     */
    public void hideFamilyInviteEntry() {
        for (int i = 0; i < menus.size(); i++) {
            if ("family_invite".equals(menus.get(i).getTag())) {
                menus.remove(i);
                break;
            }
        }
    }
    // 群聊菜单
    public List<Menu> createGroupMenuData() {
        // Clears the list first, so repeated calls rebuild it instead of adding to it. In the chat
        // square the result is only dice and rock-paper-scissors (2 items). Otherwise it is mini
        // game, dice, rock-paper-scissors, photo and notice, with family share as a sixth item
        // when openThreshold is set.
        menus.clear();

        Menu takePhoto = new Menu();
        takePhoto.setName("拍摄");
        takePhoto.setIconId(R.drawable.zentetec_ic_im_take_photo);
        takePhoto.setTag("take_photo");

        Menu guessTheBox = new Menu();
        guessTheBox.setName("猜拳");
        guessTheBox.setIconId(R.drawable.zentetec_ic_im_guess_the_box);
        guessTheBox.setTag("guess_the_box");

        Menu takeSieve = new Menu();
        takeSieve.setName("掷骰子");
        takeSieve.setIconId(R.drawable.zentetec_ic_im_sieve);
        takeSieve.setTag("take_sieve");

        Menu familyNotice = new Menu();
        familyNotice.setName("家族公告");
        familyNotice.setIconId(R.drawable.zentetec_ic_family_notice);
        familyNotice.setTag("family_notice");

        Menu familyShare = new Menu();
        familyShare.setName("分享家族");
        familyShare.setIconId(R.drawable.zentetec_ic_im_family_share);
        familyShare.setTag("family_share");

        Menu gameFishing = new Menu();
        gameFishing.setName("钓鱼佬");
        gameFishing.setIconId(R.drawable.zentetec_ic_finishing);
        gameFishing.setTag("game_finishing");

        Menu minigameInvite = new Menu();
        minigameInvite.setName("小游戏");
        minigameInvite.setIconId(R.drawable.zentetec_ic_mini_game);
        minigameInvite.setTag("mini_game");

        ChatSquareMemoryCache memoryCache = ChatSquareMemoryCache.INSTANCE;
        if (!memoryCache.isInChatSquare()) {
            menus.add(minigameInvite);
        }
        menus.add(takeSieve);
        menus.add(guessTheBox);
        // Returns early so the items below are never added while in the chat square.
        if (memoryCache.isInChatSquare()) return menus;
        menus.add(takePhoto);
        menus.add(familyNotice);
        if (openThreshold) {
            menus.add(familyShare);
        }
        return menus;
    }

    // 同性之间菜单
    public List<Menu> createSameGenderMenuData() {
        // Clears and rebuilds six items. Family invite is always included here, whatever
        // openThreshold says, unlike in createData.
        menus.clear();

        Menu takePhoto = new Menu();
        takePhoto.setName("拍摄");
        takePhoto.setIconId(R.drawable.zentetec_ic_im_take_photo);
        takePhoto.setTag("take_photo");

        Menu truthWord = new Menu();
        truthWord.setName("真心话");
        truthWord.setIconId(R.drawable.zentetec_ic_im_truth);
        truthWord.setTag("truth_word");

        Menu chatterBoxes = new Menu();
        chatterBoxes.setName("话匣子");
        chatterBoxes.setIconId(R.drawable.zentetec_ic_im_chatter_boxes);
        chatterBoxes.setTag("chatter_boxes");

        Menu guessTheBox = new Menu();
        guessTheBox.setName("猜拳");
        guessTheBox.setIconId(R.drawable.zentetec_ic_im_guess_the_box);
        guessTheBox.setTag("guess_the_box");

        Menu takeSieve = new Menu();
        takeSieve.setName("掷骰子");
        takeSieve.setIconId(R.drawable.zentetec_ic_im_sieve);
        takeSieve.setTag("take_sieve");

        Menu familyInvite = new Menu();
        familyInvite.setName("家族邀请");
        familyInvite.setIconId(R.drawable.zentetec_ic_im_greet);
        familyInvite.setTag("family_invite");

        menus.add(truthWord);
        menus.add(chatterBoxes);
        menus.add(takeSieve);
        menus.add(guessTheBox);
        menus.add(takePhoto);
        menus.add(familyInvite);
        return menus;
    }

}
