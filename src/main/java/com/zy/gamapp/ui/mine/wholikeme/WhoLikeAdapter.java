/*
 * Binds each liked-by user row from a GetTargetUsersResponse.UserListBean: avatar, nickname, like
 * icon and an online marker. A full bind sets every view, while a bind that carries payloads only
 * swaps the like icon, so the hosting screen can flip one row's like state without reloading the
 * avatar.
 */
package com.zy.gamapp.ui.mine.wholikeme;

import org.jetbrains.annotations.NotNull;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.GetTargetUsersResponse;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

public class WhoLikeAdapter extends BaseQuickAdapter<GetTargetUsersResponse.UserListBean, BaseViewHolder> {



    public  WhoLikeAdapter() {
        super(         R.layout.item_like_list);
        // Registering iv_like as a child click view is what makes the activity's
        // OnItemChildClickListener fire for the like button instead of the row's item click.
        addChildClickViewIds(R.id.iv_like);
    }


    @Override
    public void convert(@NotNull BaseViewHolder vh, GetTargetUsersResponse.UserListBean item, @NotNull List<?> payload) {
        super.convert(vh, item, payload);
        if(item.isMyLike()){
            vh.setImageResource(R.id.iv_like,R.mipmap.zentetec_ic_who_liked);
        }else {
            vh.setImageResource(R.id.iv_like,R.mipmap.zentetec_ic_who_like);

        }

    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, GetTargetUsersResponse.UserListBean item) {

        // Full bind: loads the avatar through ImageLoader2 with the row view as its context.
        ImageLoader2.loadImage(holder.itemView, (ImageView) holder.getView(R.id.user_head_img), item.getHeadImgUrl());

        holder.setText(R.id.nickname_tv, item.getNickName());

        if(item.isMyLike()){
            holder.setImageResource(R.id.iv_like,R.mipmap.zentetec_ic_who_liked);
        }else {
            holder.setImageResource(R.id.iv_like,R.mipmap.zentetec_ic_who_like);

        }

        // Only an online value of exactly 1 shows the indicator; any other value hides it.
        if(item.getOnLine() ==1){
            holder.setVisible(R.id.ivOnline,true);
        }else {
            holder.setVisible(R.id.ivOnline,false);
        }
    }


}
