package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 37: a family's IM group is made with the family and takes in the members the server lets in;
 * the owner enters the group chat from the family page, and a message there reaches the member,
 * whose answer comes into the owner's open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aMessageInTheFamilyGroupReachesTheOtherMembers() {
        StoredUser owner = AppDriver.addUser("13900003701", "阿强", 1);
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
