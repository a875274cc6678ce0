package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.ChatData;
import localserver.FamilyData;
import localserver.Reply;
import localserver.StoredAirdrop;
import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 37: a family's IM group is made with the family and takes in the members the server lets in;
 * the owner enters the group chat from the family page, and a message there reaches the member,
 * whose answer comes into the owner's open chat. The owner sends a lucky bag (福袋) from the chat
 * (refused while his diamonds are too few); the member opens it once and gets one of its gifts, and
 * on leaving the chat reports the time spent there as a leave.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMessageAndALuckyBagInTheFamilyGroupReachTheMembers() {
        StoredUser owner = AppDriver.addUser("13900003701", "阿强", 1);
        owner.setDiamonds(50);
        StoredUser member = AppDriver.addUser("13900003702", "小美", 2);
        StoredFamily family = AppDriver.family(owner, "夜航家族", member);

        Activity chat = AppDriver.toFamilyChat(AppDriver.toHome("13900003701", "阿强"));
        assertEquals("GroupChatActivity", chat.getClass().getSimpleName());

        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("今晚九点家族语音");
        chat.findViewById(R.id.send_btn).performClick();
        AppDriver.idle();
        assertEquals("今晚九点家族语音", lastGroupTextSeenBy(member, family.getGroupId()));

        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(member.getUserId()));
        phone.run(() -> V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("收到，准时到"),
                null, family.getGroupId(), V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null));
        phone.close();
        AppDriver.waitUntil("the member's answer in the owner's chat", () -> GroupChatManagerKit.getInstance().getCurrentProvider()
                .getDataSource().stream().anyMatch(m -> "收到，准时到".equals(MessageListAdapter.contentText(m))));

        sendFirstLuckyBag(chat);
        AppDriver.waitUntil("the refusal for too few diamonds", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), com.zy.gamapp.dialogs.RechargeBottomDialog.class));
        assertEquals(50, owner.getDiamonds());
        AppDriver.dialog().dismiss();
        owner.setDiamonds(300);
        sendFirstLuckyBag(chat);
        AppDriver.waitUntil("the bag sent and paid", () -> owner.getDiamonds() == 200 && AppDriver.toastShown("发送成功"));
        StoredAirdrop bag = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new).getAirdrops().get(0);

        Activity memberChat = AppDriver.toFamilyChat(AppDriver.switchUser(chat, "13900003702", "小美"));
        View airdrop = ((ChatLayout) memberChat.findViewById(R.id.chat_layout)).airdropView;
        AppDriver.waitUntil("the bag offered", () -> airdrop.getVisibility() == View.VISIBLE && airdrop.hasOnClickListeners());
        airdrop.performClick();
        ChatData chatData = AppDriver.SERVER.getStore().part(ChatData.class, () -> new ChatData(null));
        AppDriver.waitUntil("a rose in the member's backpack", () -> AppDriver.toastShown("领取成功") && bag.getTaken().size() == 1
                && chatData.backpack(member).stream().anyMatch(g -> g.getGift().getTitle().equals("玫瑰") && g.getCount() == 1));
        AppDriver.idleFor(600);
        airdrop.performClick();
        AppDriver.waitUntil("a second opening refused", () -> AppDriver.toastShown("你已经领取过这个福袋了"));
        assertEquals(1, bag.getTaken().size());

        // leaving the chat reports the member's time there with the leave flag set
        List<String> leaves = new CopyOnWriteArrayList<>();
        AppDriver.SERVER.on("live", 227, call -> {
            leaves.add(call.part("requestParam").get("leave").getAsString());
            return Reply.Companion.ok(new JsonObject(), "success");
        });
        AppDriver.idleFor(3000);
        leaves.clear();
        memberChat.onBackPressed();
        AppDriver.leaveApp(); // the finishing chat is paused
        AppDriver.waitUntil("the time reported", () -> !leaves.isEmpty());
        assertEquals("1", leaves.get(0));
    }

    /** Opens the chat's lucky bags (the first is chosen) and sends it now. */
    private static void sendFirstLuckyBag(Activity chat) {
        AppDriver.click(chat, R.id.ivAirdrop);
        AppDriver.waitUntil("the lucky bags", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("小福袋"));
        AppDriver.dialog().findViewById(R.id.ivSendAirdrop).performClick();
    }

    /** The last text of the group as the member's phone reads it. */
    private static String lastGroupTextSeenBy(StoredUser member, String groupId) {
        String[] text = new String[1];
        V2TIMManager.Device phone = new V2TIMManager.Device(String.valueOf(member.getUserId()));
        phone.run(() -> V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                text[0] = messages.isEmpty() || messages.get(0).getTextElem() == null ? "" : messages.get(0).getTextElem().getText();
            }

            @Override
            public void onError(int code, String desc) {
                text[0] = "error " + code;
            }
        }));
        phone.close();
        AppDriver.waitUntil("the member's group", () -> text[0] != null);
        return text[0];
    }
}
