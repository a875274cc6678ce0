package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.databinding.ItemHeadLayoutBinding;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

/**
 * Header row showing the system entry, the who-saw-me entry and the family entry, chosen by
 * markers inside each conversation ID.
 */
public class ConversationHeadHolder extends RecyclerView.ViewHolder {

    private final ItemHeadLayoutBinding itemHeadLayoutBinding;

    public ConversationHeadHolder(@NonNull View itemView) {
        super(itemView);
        // The layout binding is inflated into itemView and attached to it by this call.
        itemHeadLayoutBinding = ItemHeadLayoutBinding.inflate(LayoutInflater.from(itemView.getContext()), (ViewGroup) itemView, true);
    }


    /**
     * Walks every header conversation. Each branch writes to fixed views, so later items overwrite
     * earlier ones. The family layout is shown if any item in the list is the family entry. An
     * empty list leaves all views unchanged.
     */
    public void layoutViews(List<ConversationInfo> mHeadData, int position) {
        boolean familyFound = false;
        for (ConversationInfo conversationInfo : mHeadData) {
            if (conversationInfo.getConversationId().contains("-1")) {
                MessageInfo msgInfo = conversationInfo.getLastMessage();
                if (msgInfo == null) {
                    itemHeadLayoutBinding.systemLayout.tvSystemTime.setText("");
                    itemHeadLayoutBinding.systemLayout.tvSystemMsg.setText("");
                } else {
                    // A time of 0 means no time and shows an empty label. Otherwise the time is
                    // treated as seconds and multiplied by 1000 for Date. For example, 1000
                    // becomes 1000000 ms.
                    if (msgInfo.getMsgTime() == 0){
                        itemHeadLayoutBinding.systemLayout.tvSystemTime.setText("");
                    }else{
                        itemHeadLayoutBinding.systemLayout.tvSystemTime.setText(DateTimeUtil.getTimeFormatText(new Date(msgInfo.getMsgTime() * 1000)));
                    }
                    // The last message was checked for non-null above, but getExtra() is assumed
                    // non-null here.
                    itemHeadLayoutBinding.systemLayout.tvSystemMsg.setText(conversationInfo.getLastMessage().getExtra().toString());
                }
            }

            // An ID containing "-2015" also contains "-2", so such a conversation is excluded from
            // the who-see views and only drives the family entry.
            if (conversationInfo.getConversationId().contains("-2") && !conversationInfo.getConversationId().contains("-2015")) {
                MessageInfo msgInfo = conversationInfo.getLastMessage();
                if (msgInfo == null) {
                    itemHeadLayoutBinding.whoSeeLayout.tvSystemTime.setText("");
                    itemHeadLayoutBinding.whoSeeLayout.tvSystemMsg.setText("");
                } else {
                    if (msgInfo.getMsgTime() == 0){
                        itemHeadLayoutBinding.whoSeeLayout.tvSystemTime.setText("");
                    }else{
                        itemHeadLayoutBinding.whoSeeLayout.tvSystemTime.setText(DateTimeUtil.getTimeFormatText(new Date(msgInfo.getMsgTime() * 1000)));
                    }
                    itemHeadLayoutBinding.whoSeeLayout.tvSystemMsg.setText(conversationInfo.getLastMessage().getExtra().toString());
                }
            }


            familyFound = familyFound || conversationInfo.getConversationId().contains("-2015");
            if (familyFound) {
                itemHeadLayoutBinding.familyLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                itemHeadLayoutBinding.familyLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }
}
