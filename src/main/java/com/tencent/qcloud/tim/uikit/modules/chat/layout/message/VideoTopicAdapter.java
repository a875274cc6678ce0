/*
 * Lists answer options for a topic card and sets each row's opacity from two flags: whether this
 * round has expired and whether it has been answered. Both setters store their flag and then
 * rebind every row, so a change also reaches rows that are already on screen. The answered check
 * matches the current user's id against each option's uid text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.text.TextUtils;

import java.util.regex.Pattern;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;

public class VideoTopicAdapter extends BaseQuickAdapter<CloudCustomDataBean.Answer, BaseViewHolder> {

    private boolean isAnswer;
    private boolean isExpired;    // 本次是否过期

    /**
     * Rebinds every row, because the opacity of each option depends on this flag.
     */
    public void setAnswer(boolean answer) {
        isAnswer = answer;
        notifyDataSetChanged();
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
        notifyDataSetChanged();
    }

    public VideoTopicAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VideoTopicAdapter() {
        super(R.layout.item_message_truth);
    }

    /**
     * Expired and not yet answered dims every option. Once answered, only options whose uid
     * contains the current user's id as a whole token stay fully opaque, so "12" does not
     * match a uid of "123".
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, CloudCustomDataBean.Answer item) {
        helper.setText(R.id.tvContent, item.getContent());
        // The user id is only used in the answered branch, and only when the option's uid is
        // non-empty.
        String curUserId = UserInfo.getInstance().getUserId();
        if (isExpired && !isAnswer) {
            helper.itemView.setAlpha(0.5f);
        } else {
            if (isAnswer) {
                if (!TextUtils.isEmpty(item.getUid()) && containsUserId(item.getUid(), curUserId)) {
                    helper.itemView.setAlpha(1f);
                } else {
                    helper.itemView.setAlpha(0.5f);
                }
            } else {
                helper.itemView.setAlpha(1f);
            }
        }
    }

    /**
     * Pattern.quote makes characters in the id match literally. The lookarounds treat word
     * characters and hyphens as part of an id, so other separators work. For example, "12" matches
     * in "5,12,30" but not in "12-3".
     */
    private static boolean containsUserId(String uids, String userId) {
        return Pattern.compile("(?<![\\w-])" + Pattern.quote(userId) + "(?![\\w-])").matcher(uids).find();
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public boolean isExpired() {
        return isExpired;
    }
}
