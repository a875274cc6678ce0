package com.zy.gamapp.ui.live;

import android.util.ArrayMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.ui.live.bean.LiveSendMsgResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * The messages of a live room, carried by the IM group of the room (its id is the anchor's user
 * id, LiveLauncher's group_id): the anchor opens the group, a viewer joins it and is shown what
 * was said before; messages and gifts of the others arrive as they are sent and are listed in the
 * room's message view as "name: text". A gift travels as a custom message holding its line.
 */
public class LiveRoomChannel extends V2TIMSimpleMsgListener {
    private final String groupId;
    private final LinearLayout messageView;
    /** What a tap on a user's message does: their user id and name (the room opens their card) */
    private BiConsumer<String, String> senderClick;

    public LiveRoomChannel(String groupId, LinearLayout messageView) {
        this.groupId = groupId;
        this.messageView = messageView;
    }

    public void setSenderClick(BiConsumer<String, String> senderClick) {
        this.senderClick = senderClick;
    }

    /** Runs the step once the IM is signed in; as the chat screen does, a logged-out IM (status 3) logs in first */
    private void whenLoggedIn(Runnable step) {
        if (V2TIMManager.getInstance().getLoginStatus() != 3) {
            step.run();
            return;
        }
        V2TIMManager.getInstance().login(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getUserSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                step.run();
            }

            @Override
            public void onError(int code, String desc) {
                show(desc);
            }
        });
    }

    /** The anchor opens the room's group; one left from an earlier live is joined again */
    public void open(String roomName) {
        whenLoggedIn(() -> V2TIMManager.getInstance().createGroup(V2TIMManager.GROUP_TYPE_AVCHATROOM, groupId, roomName, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String id) {
                V2TIMManager.getInstance().addSimpleMsgListener(LiveRoomChannel.this);
            }

            @Override
            public void onError(int code, String desc) {
                join();
            }
        }));
    }

    /** A viewer joins the room's group and is shown its earlier messages, oldest first */
    public void join() {
        whenLoggedIn(() -> V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                V2TIMManager.getInstance().addSimpleMsgListener(LiveRoomChannel.this);
                V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            V2TIMMessage m = messages.get(i);
                            String name = m.getNickName() != null && !m.getNickName().isEmpty() ? m.getNickName() : m.getSender();
                            if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                                showFrom(m.getSender(), name, m.getTextElem().getText());
                            } else if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                                show(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8));
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                show(desc);
            }
        }));
    }

    public void leave() {
        V2TIMManager.getInstance().removeSimpleMsgListener(this);
        V2TIMManager.getInstance().quitGroup(groupId, null);
    }

    /**
     * Sends a live message of the anchor or a viewer: the server checks it (requestId 9, as
     * LiveRoomPresenter.sendLiveMessage) and the room is told it; a refusal is toasted.
     */
    public void sendLiveMessage(Object owner, String liveId, String anchorId, String text) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("content", text);
        params.put("liveId", liveId);
        params.put("anchorUserId", anchorId);
        NetUtils.postLiveRequest(owner, 9, "requestParam", params, LiveSendMsgResponse.class, new ResultCallback<LiveSendMsgResponse>() {
            @Override
            public void onSuccess(LiveSendMsgResponse response) {
                say(text);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    /** Says a message the server let through to the room */
    public void say(String text) {
        send(V2TIMManager.getMessageManager().createTextMessage(text), UserInfo.getInstance().getName() + ": " + text);
    }

    /** Tells the room of a gift that was sent */
    public void tellGift(String giftName, int count) {
        String line = UserInfo.getInstance().getName() + " 送出 " + giftName + " x" + count;
        send(V2TIMManager.getMessageManager().createCustomMessage(line.getBytes(StandardCharsets.UTF_8)), line);
    }

    private void send(V2TIMMessage message, String line) {
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                show(line);
            }

            @Override
            public void onError(int code, String desc) {
                show(desc);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    @Override
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        if (groupId.equals(groupID)) showFrom(sender.getUserID(), nameOf(sender), text);
    }

    @Override
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
        if (groupId.equals(groupID)) show(new String(customData, StandardCharsets.UTF_8));
    }

    private static String nameOf(V2TIMGroupMemberInfo sender) {
        return sender.getNickName() != null && !sender.getNickName().isEmpty() ? sender.getNickName() : sender.getUserID();
    }

    /** A user's message, as "name: text"; a tap on it opens their card */
    private void showFrom(String userId, String name, String text) {
        TextView line = show(name + ": " + text);
        line.setOnClickListener(v -> {
            if (senderClick != null) senderClick.accept(userId, name);
        });
    }

    public TextView show(String line) {
        TextView view = new TextView(messageView.getContext());
        view.setText(line);
        view.setTextColor(0xFFFFFFFF);
        messageView.addView(view);
        return view;
    }
}
