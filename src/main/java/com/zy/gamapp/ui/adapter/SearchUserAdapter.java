/*
 * Shows user search results with nickname, id and avatar, plus a status badge and avatar frame
 * when the user is in a party or live. The constructor registers the message button, so its taps
 * reach the host through the child-click listener.
 */
package com.zy.gamapp.ui.adapter;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBasesBean;
import com.zy.gamapp.utils.GlideKtxUtils;

public class SearchUserAdapter extends BaseQuickAdapter<UserBasesBean, BaseViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.item_search_user);
        addChildClickViewIds(R.id.btn_message);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UserBasesBean userBasesBean) {
        // Concatenating with an empty string passes the id as text whatever type getUserId
        // returns.
        holder.setText(R.id.tv_nick_name, userBasesBean.getNickName())
                .setText(R.id.tv_id, userBasesBean.getUserId()+"");
        GlideKtxUtils.loadIconFromView(holder.itemView,userBasesBean.getHeadImgUrl(), holder.getView(R.id.iv_head));
        // Party takes precedence: a user flagged both in a party and live gets the party badge and
        // frame. With neither flag, both views are hidden so a recycled row loses its earlier
        // badge.
        if(userBasesBean.isParting()){
            holder.setGone(R.id.tvLiving,false);
            holder.setGone(R.id.ivHeadBoard,false);
            holder.setText(R.id.tvLiving,"派对中");
            holder.setBackgroundResource(R.id.tvLiving,R.drawable.zentetec_bg_party_liker);
            holder.setImageResource(R.id.ivHeadBoard,R.mipmap.zentetec_ic_party_img_board);
        }else if(userBasesBean.isLiving()){
            holder.setGone(R.id.tvLiving,false);
            holder.setGone(R.id.ivHeadBoard,false);
            holder.setText(R.id.tvLiving,"直播中");
            holder.setBackgroundResource(R.id.tvLiving,R.drawable.zentetec_bg_live_liker);
            holder.setImageResource(R.id.ivHeadBoard,R.mipmap.zentetec_ic_living_img_board);
        }else{
            holder.setGone(R.id.tvLiving,true);
            holder.setGone(R.id.ivHeadBoard,true);
        }
    }
}
