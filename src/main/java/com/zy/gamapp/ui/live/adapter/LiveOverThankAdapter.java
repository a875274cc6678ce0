/*
 * Binds each viewer on the end-of-live thank list to one row: round avatar, name, a label and a
 * check image. The check box and avatar taps go out through the adapter's child click listener;
 * the check image follows the item's check flag at the row's next redraw.
 */
package com.zy.gamapp.ui.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.live.bean.LiveThankResponse;
import com.zy.gamapp.utils.ImageLoader2;

import org.jetbrains.annotations.NotNull;

/** The viewers of the end-of-live thank list; the check box and the avatar reach the child click listener */
public class LiveOverThankAdapter extends BaseQuickAdapter<LiveThankResponse.ThankAudience, BaseViewHolder> {

    public LiveOverThankAdapter() {
        super(R.layout.item_live_over_thank);
        // Registering these ids routes their taps to the child click listener.
        addChildClickViewIds(R.id.ivCheck, R.id.ivHead);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LiveThankResponse.ThankAudience item) {
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivHead), item.getHeadImgUrl());
        helper.setText(R.id.tvName, item.getNickName());
        // A thanked viewer shows the thanked text instead of the amount; with send false and
        // diamond 120 the label reads 贡献120钻石.
        helper.setText(R.id.tvDiamond, item.isSend() ? "已感谢" : "贡献" + item.getDiamond() + "钻石");
        helper.setImageResource(R.id.ivCheck, item.isCheck() ? R.mipmap.zentetec_ic_hobby_selected : R.mipmap.zentetec_ic_hobby_unselected);
    }
}
