/*
 * Drives a paid one-to-one chat against the local server: 搭讪 opens it, a text is charged, a send
 * the balance cannot cover opens the recharge dialog instead, and a recalled text is then checked
 * from the receiver's side by signing the IM in as her. The send and shown helpers are shared with
 * other tests, and lastMessageSeenBy stores the message it read in lastSeen, so lastSeen is only
 * meaningful after a call to it.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.zy.gamapp.dialogs.RechargeBottomDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.StoredUser;

/**
 * Job 16: 搭讪 on the home feed opens the chat; a text sent there reaches the other user's
 * conversation, each paid message lowering the sender's diamonds; with too few diamonds the send is
 * refused and the recharge dialog opens. A text recalled (撤回) is recalled for her too.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aTextReachesTheOtherUsersConversationAndIsPaid() {
        StoredUser her = AppDriver.addUser("13900000161", "晚风", 2);
        Activity home = AppDriver.toHome("13900000016", "小刚");
        // The logged-in user's own record in the server store, so setting diamonds here changes
        // the balance the server charges from.
        StoredUser me = AppDriver.SERVER.getStore().user(Long.valueOf(UserInfo.getInstance().getUserId()));
        me.setDiamonds(25);
        View feed = home.getWindow().getDecorView();
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(feed).contains("晚风"));
        feed.findViewById(R.id.ll_hi).performClick(); // the item's 搭讪 button
        Activity chat = AppDriver.next();
        assertEquals("ChatActivity", chat.getClass().getSimpleName());
        // Opening the chat through 搭讪 already took 10 diamonds: 25 becomes 15.
        assertEquals(15, me.getDiamonds());

        send(chat, "今晚一起看电影吗");
        // The text costs 10 more (15 to 5) and credits her 20 crystals; charging happens on the
        // server, so this is polled rather than asserted at once.
        AppDriver.waitUntil("the paid send", () -> me.getDiamonds() == 5 && her.getCrystals() == 20);

        send(chat, "在吗");
        // With 5 left the second text cannot be paid, so the recharge dialog is expected in place
        // of a send.
        AppDriver.waitUntil("the recharge dialog", () -> AppDriver.dialog() != null
                && AppDriver.findInstance(AppDriver.dialog().getWindow().getDecorView(), RechargeBottomDialog.class));
        // The refused send leaves the balance untouched.
        assertEquals(5, me.getDiamonds());

        // Dismissed so the long click reaches the chat's message list.
        AppDriver.dialog().dismiss();
        AppDriver.find(chat.getWindow().getDecorView(), "今晚一起看电影吗").performLongClick();
        AppDriver.waitUntil("the message's menu", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("撤回"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "撤回");
        AppDriver.waitUntil("the recall shown", () -> shown(chat.getWindow().getDecorView()).contains("你撤回了一条消息"));

        assertEquals("今晚一起看电影吗", lastMessageSeenBy(her, me));
        // Reads lastSeen, which the call on the line above just filled in.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, lastSeen.getStatus());
    }

    /** The message that lastMessageSeenBy read last. */
    static V2TIMMessage lastSeen;

    /** The texts of the messages the open chat's list shows, in order. */
    static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        // Only a visible RecyclerView backed by MessageListAdapter is read; any other view group
        // is searched child by child, and a leaf view adds nothing.
        if (root instanceof androidx.recyclerview.widget.RecyclerView && root.isShown()
                && ((androidx.recyclerview.widget.RecyclerView) root).getAdapter() instanceof MessageListAdapter) {
            MessageListAdapter adapter = (MessageListAdapter) ((androidx.recyclerview.widget.RecyclerView) root).getAdapter();
            // Starts at position 1, so item 0 of the adapter is left out of the list.
            for (int i = 1; i < adapter.getItemCount(); i++) out.add(MessageListAdapter.contentText(adapter.getItem(i)));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(shown(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText(text);
        chat.findViewById(R.id.send_btn).performClick();
        // Idles so the click's work has run before the caller checks the screen.
        AppDriver.idle();
    }

    /** Signs the IM in as the receiver, as her phone would, and reads her conversation with the sender. */
    static String lastMessageSeenBy(StoredUser receiver, StoredUser sender) {
        // A one-element array lets the anonymous callbacks write the result back.
        String[] text = new String[1];
        V2TIMManager.getInstance().login(String.valueOf(receiver.getUserId()), "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getConversationManager().getConversation("c2c_" + sender.getUserId(), new V2TIMValueCallback<V2TIMConversation>() {
                    @Override
                    public void onSuccess(V2TIMConversation conversation) {
                        lastSeen = conversation.getLastMessage();
                        text[0] = lastSeen.getTextElem().getText();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Errors are written as "error <code>" so the wait below still ends and
                        // the caller's assertion shows the code.
                        text[0] = "error " + code;
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                text[0] = "error " + code;
            }
        });
        // Blocks until either the conversation or an error has filled the slot.
        AppDriver.waitUntil("her conversation", () -> text[0] != null);
        return text[0];
    }
}
