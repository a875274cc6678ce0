package com.zy.gamapp.ui.live;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.ui.home.details.TXNewUserDetailActivity;
import com.zy.gamapp.ui.live.bean.PlayBill;
import com.zy.gamapp.ui.live.dialog.LivePlaybillDialog;
import com.zy.gamapp.ui.live.dialog.LiveWishGiftDialog;

import java.util.function.Consumer;

/**
 * The playbill and the wish panel of a live room, opened alike from the anchor's and from a viewer's
 * room, as LiveRoomPresenter opens them; a donor picked in the wishes opens that user's profile.
 */
final class LiveRoomDialogs {
    private LiveRoomDialogs() {
    }

    /**
     * The anchor's wishes (LiveRoomPresenter.showWishGiftDialog): the anchor sets and publishes up
     * to three (changed hears whether she closed them all), a viewer gives a wish's gift (give).
     */
    static LiveWishGiftDialog showWishGifts(AppCompatActivity room, String anchorId, boolean anchor, Consumer<GiftListBean> give, Consumer<Boolean> changed) {
        LiveWishGiftDialog dialog = new LiveWishGiftDialog(room);
        dialog.setAnchor(anchor);
        dialog.setAnchorUserid(anchorId);
        dialog.setSettingType(anchor ? 1 : 0);
        dialog.setCallBack(new LiveWishGiftDialog.Callback() {
            @Override
            public void onGiftSelected(GiftListBean gift, int position) {
                if (give != null) give.accept(gift);
            }

            @Override
            public void onDonorSelected(String name, String userId) {
                openProfile(room, userId);
            }

            @Override
            public void onAnchorChanged(boolean closed) {
                if (changed != null) changed.accept(closed);
            }
        });
        new XPopup.Builder(room).hasShadowBg(false).navigationBarColor(0xFF000000).moveUpToKeyboard(false).asCustom(dialog).show();
        return dialog;
    }

    /**
     * The anchor's playbill: she adds, renames, removes, sorts and hides her programs (the dialog's
     * readOnly names her editing list); a viewer sees the programs and picks one to give for (picked).
     */
    static void showPlaybill(AppCompatActivity room, String anchorId, String liveId, boolean anchor, Consumer<PlayBill> picked) {
        LivePlaybillDialog dialog = new LivePlaybillDialog();
        dialog.setReadOnly(anchor);
        dialog.setAnchorUserId(anchorId);
        dialog.setLiveId(liveId);
        dialog.setOnPlayBillSelectListener(bill -> {
            if (picked != null) picked.accept(bill);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(room.getSupportFragmentManager(), "LivePlaybillDialog");
    }

    private static void openProfile(AppCompatActivity room, String userId) {
        TXNewUserDetailActivity.startWithUserId(room, Long.parseLong(userId));
    }
}
