package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.json.JSONObject;

/**
 * Row of a family tip message (custom type 536): a centred tip line. It keeps the user the tip
 * names (body keys "userId" and "nickName"), whose card the chat screen opens on a click.
 */
public class FamilyMessageTipsHolder extends RecyclerView.ViewHolder {

    public String userId;
    public String nickName;
    public TextView mChatTipsTv;

    public FamilyMessageTipsHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        mChatTipsTv = (TextView) itemView;
        mChatTipsTv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChatTipsTv.setGravity(Gravity.CENTER);
        mChatTipsTv.setTextSize(12);
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        mChatTipsTv.setPadding(pad, pad / 2, pad, pad / 2);
    }

    /** Body key of the named user's display name. */
    protected String nickNameKey() {
        return "nickName";
    }

    public void layoutViews(MessageInfo msg, int position) {
        userId = null;
        nickName = null;
        if (msg.body instanceof JSONObject) {
            JSONObject body = (JSONObject) msg.body;
            userId = body.optString("userId");
            nickName = body.optString(nickNameKey());
        }
        mChatTipsTv.setText(MessageListAdapter.contentText(msg));
    }
}
