package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.ui.voiceroom.floatwindow.PartyEnFloatingView;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredParty;

/**
 * Job 26: a listener enters a party from the list (the server counts them in), sees what the owner said before, follows
 * the owner (the room is told they came in), and leaves from the leave panel, which lists the parties they have been in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePartyRoomTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void listenerEntersAPartyAndLeaves() {
        StoredParty party = AppDriver.party(AppDriver.addUser("13900000261", "小夏", 2));
        party.setTitle("小夏的晚安派对");
        String owner = "\"userId\":\"" + party.getOwner().getUserId() + "\"";
        AppDriver.request("voice", 115, "{" + owner + ",\"voiceReqDto\":{\"partyId\":" + party.getId() + "}}");
        AppDriver.request("voice", 123, "{" + owner + ",\"sendIM\":{\"roomId\":\"" + party.getId()
                + "\",\"messageInfo\":{\"text\":\"欢迎来玩\",\"type\":3}}}");
        Activity home = AppDriver.toHome("13900000026", "阿东");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(root).contains("小夏的晚安派对"));
        AppDriver.clickItem(root, "小夏的晚安派对");
        Activity room = AppDriver.next();
        assertEquals("TalkLiveRoomActivity", room.getClass().getSimpleName());
        assertEquals(false, room.getIntent().getBooleanExtra("KEY_ROOM_ANCHOR", true));
        assertTrue(party.getMembers().contains(Long.parseLong(UserInfo.getInstance().getUserId())));
        assertNotNull(new PartyEnFloatingView(room).iconView); // the party's bubble built with a context alone, on its own layout
        AppDriver.waitUntil("the owner's earlier message", () -> AppDriver.texts(room.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.endsWith("欢迎来玩")));
        AppDriver.waitUntil("the listener's entry told to the room", () -> roomMessages(party).contains("\"message\":\"进入了房间\""));
        AppDriver.click(room, R.id.likeBtn);
        AppDriver.waitUntil("\"关注成功\"", () -> AppDriver.toastShown("关注成功"));
        assertEquals(View.GONE, room.findViewById(R.id.likeBtn).getVisibility());

        room.onBackPressed();
        AppDriver.idle();
        AppDriver.waitUntil("the recent parties", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小夏的晚安派对"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "退出");
        AppDriver.waitUntil("the room to close", room::isFinishing);
    }

    private static String roomMessages = "";

    /** The custom messages the party's IM group held at the last reading of its history (the reply comes on the main thread) */
    private static String roomMessages(StoredParty party) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(party.getRoomId(), 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                StringBuilder out = new StringBuilder();
                for (V2TIMMessage message : messages) {
                    if (message.getCustomElem() != null) out.append(new String(message.getCustomElem().getData()));
                }
                roomMessages = out.toString();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return roomMessages;
    }
}
