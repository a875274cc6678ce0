/*
 * Fills a chat-bubble preview row: the signed-in user's avatar goes on one side and a stock
 * default head of the opposite gender on the other, both chosen from UserInfo; the privilege data
 * is not read.
 */
package com.zy.gamapp.ui.mine.vip.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.VipResponse;
import com.zy.gamapp.utils.ImageLoader2;

public class VipBubbleHolder extends VipBaseHolder {

    public ImageView mineHeadView;
    public ImageView friendHeadView;

    public VipBubbleHolder(@NonNull View itemView) {
        super(itemView);
        mineHeadView = itemView.findViewById(R.id.mine_head_iv);
        friendHeadView = itemView.findViewById(R.id.friend_head_iv);
    }

    @Override
    public void bind(VipResponse.VipPrivilege privilege, int position) {
        super.bind(privilege, position);

        ImageLoader2.loadCircle(itemView, mineHeadView, UserInfo.getInstance().getAvatar());
        // A male user sees the female default head as the other party, and any other user sees the
        // male one.
        if(UserInfo.getInstance().isMan()) {
            friendHeadView.setImageResource(R.mipmap.zentetec_ic_women_default_head);
        } else {
            friendHeadView.setImageResource(R.mipmap.zentetec_ic_man_default_head);
        }
    }
}
