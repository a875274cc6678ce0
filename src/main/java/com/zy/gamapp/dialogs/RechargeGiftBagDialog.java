/*
 * Shows a popup with a horizontal list of recharge gift-bag members, an optional caption built
 * from a name, and an optionally moved image. Call setData, setName and setMoveImg before the
 * popup is created. onCreate reads those fields once to build the views, so later calls don't
 * refresh them. The close icon only dismisses the popup.
 */
package com.zy.gamapp.dialogs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.App;
import com.zy.gamapp.R;
import com.zy.gamapp.databinding.RechargeGiftBagDataBinding;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.ui.mine.recharge.GiftBagAdapter;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RechargeGiftBagDialog extends BasePositionPopWindow<RechargeGiftBagDataBinding, RechargeResponse.GiftBagMember> {
    public List<RechargeResponse.GiftBagMember> giftBagList;
    public String giftName;
    public boolean moveImg;

    public RechargeGiftBagDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Replaces the image's layout params so it sits below giftBagIv, aligned to its end. The right
     * margin is 23dp converted to pixels and the bottom margin is a fixed -3px. Any other
     * constraints from the old params are dropped.
     */
    public final void moveImageView() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.endToEnd = R.id.giftBagIv;
        layoutParams.topToBottom = R.id.giftBagIv;
        layoutParams.bottomMargin = -3;
        layoutParams.rightMargin = AutoSizeUtils.dp2px(App.getContext(),23);
        dataBinding.imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The image is moved before the list is filled; when moveImg is false the layout's own
        // placement is kept.
        if (moveImg){
            moveImageView();
        }
        GiftBagAdapter adapter = new GiftBagAdapter(R.layout.item_recharge_reward_gift_bag);
        dataBinding.giftBagRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        adapter.setExpireInBrackets(false);
        adapter.setBanner(true);
        dataBinding.giftBagRcv.setAdapter(adapter);
        // The list passed to setData is handed to the adapter as it is, and it stays empty if
        // setData was never called.
        adapter.setList(giftBagList);
        // The caption is only replaced for a non-empty name, so "月卡" shows "月卡赠送" and a null name
        // keeps the layout's text.
        if (!TextUtils.isEmpty(giftName)){
            dataBinding.bagName.setText(giftName+"赠送");
        }
        findViewById(R.id.closeIv).setOnClickListener(v->{
            dismiss();
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_recharge_gift_bag;
    }

    public void setData(List<RechargeResponse.GiftBagMember> giftBagMembers) {
        giftBagList = giftBagMembers;
    }
    public void setMoveImg(boolean move){
        this.moveImg = move;
    }
    public void setName(String name){
        this.giftName = name;
    }
}
