package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The messages a chat screen shows, oldest first; the adapter set on it is told of each change. */
public class ChatProvider {
    private final List<MessageInfo> mDataSource = new ArrayList<>();
    private RecyclerView.Adapter<?> mAdapter;

    /** The short label of a message kind, as a reply preview or conversation row shows it. */
    public static String getMsgTypeStr(int msgType) {
        switch (msgType) {
            case MessageInfo.MSG_TYPE_IMAGE:
                return "[图片]";
            case MessageInfo.MSG_TYPE_AUDIO:
                return "[语音]";
            case MessageInfo.MSG_TYPE_VIDEO:
                return "[视频]";
            case MessageInfo.MSG_TYPE_FILE:
                return "[文件]";
            case MessageInfo.MSG_TYPE_LOCATION:
                return "[位置]";
            case MessageInfo.MSG_TYPE_CUSTOM_FACE:
                return "[表情]";
            default:
                return "";
        }
    }

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        if (adapter instanceof MessageListAdapter) {
            ((MessageListAdapter) adapter).iChatProvider = this;
        }
        notifyChanged();
    }

    /** Appends a message unless one with the same id is already shown, and scrolls to it; true when it was added. */
    public boolean addMessageInfo(MessageInfo info) {
        if (info == null || indexOf(info.getId()) >= 0) {
            return false;
        }
        mDataSource.add(info);
        if (mAdapter instanceof MessageListAdapter) {
            ((MessageListAdapter) mAdapter).notifyDataSourceChanged(MessageListAdapter.DATA_CHANGE_TYPE_ADD_BACK, 1);
        } else {
            notifyChanged();
        }
        return true;
    }

    /** Adds loaded messages (oldest first) in front of the shown ones, or after them. */
    public void addMessageList(List<MessageInfo> infos, boolean front) {
        List<MessageInfo> added = new ArrayList<>();
        for (MessageInfo info : infos) {
            if (info != null && indexOf(info.getId()) < 0) {
                added.add(info);
            }
        }
        if (front) {
            mDataSource.addAll(0, added);
        } else {
            mDataSource.addAll(added);
        }
        notifyChanged();
    }

    /** Replaces the shown message with the same id; true when one was found. */
    public boolean updateMessageInfo(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index < 0) {
            return false;
        }
        mDataSource.set(index, info);
        notifyChanged();
        return true;
    }

    /** Shows a modified message (same id) in place of the old one. */
    public void modifyMessage(V2TIMMessage timMessage) {
        MessageInfo info = MessageInfoUtil.createMessageInfo(timMessage);
        if (info != null) {
            updateMessageInfo(info);
        }
    }

    /** Stores new cloud custom data on the shown message with the given id and on its V2TIMMessage. */
    public void updateMsg(String msgId, CloudCustomDataBean cloudCustomData) {
        int index = indexOf(msgId);
        if (index < 0) {
            return;
        }
        MessageInfo info = mDataSource.get(index);
        info.cloudCustomData = cloudCustomData;
        if (info.getTimMessage() != null) {
            info.getTimMessage().setCloudCustomData(new Gson().toJson(cloudCustomData));
        }
        notifyChanged();
    }

    /** Shows a message's changed reward state (its new cloud custom data, e.g. after the peer replied or it was revoked). */
    public void updateRewardMessage(String msgId, CloudCustomDataBean cloudCustomData) {
        updateMsg(msgId, cloudCustomData);
    }

    public boolean deleteMessageInfo(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index < 0) {
            return false;
        }
        mDataSource.remove(index);
        notifyChanged();
        return true;
    }

    public void clear() {
        mDataSource.clear();
        notifyChanged();
    }

    /** Drops the mentions whose messages are already on screen, so only those still to scroll to are left. */
    public void removeShowingList(List<V2TIMGroupAtInfo> atInfos) {
        if (atInfos == null) {
            return;
        }
        Iterator<V2TIMGroupAtInfo> it = atInfos.iterator();
        while (it.hasNext()) {
            if (existInShowMessageList(it.next())) {
                it.remove();
            }
        }
    }

    public boolean existInShowMessageList(V2TIMGroupAtInfo atInfo) {
        return atInfo != null && findInShowMessageList(atInfo.getSeq()) != null;
    }

    /** The shown message with the given sequence number, or null. */
    public MessageInfo findInShowMessageList(long seq) {
        for (MessageInfo info : mDataSource) {
            V2TIMMessage timMessage = info.getTimMessage();
            if (timMessage != null && timMessage.getSeq() == seq) {
                return info;
            }
        }
        return null;
    }

    private int indexOf(String id) {
        if (id == null) {
            return -1;
        }
        for (int i = 0; i < mDataSource.size(); i++) {
            if (id.equals(mDataSource.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
