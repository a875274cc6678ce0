package com.zy.gamapp.ui.live;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zy.gamapp.network.NetUtils;
import com.zy.gamapp.network.ResultCallback;
import com.zy.gamapp.network.model.responseBean.BaseResponse;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.ui.live.dialog.LiveUserCardDialog;
import com.zy.gamapp.ui.live.dialog.UserCardHelper;
import com.zy.gamapp.ui.mine.report.ReportActivity;

import com.lxj.xpopup.XPopup;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.ui.home.details.TXNewUserDetailActivity;
import com.zy.gamapp.ui.live.bean.PlayBill;
import com.zy.gamapp.ui.live.dialog.LivePlaybillDialog;
import com.zy.gamapp.ui.live.dialog.LiveWishGiftDialog;
import com.zy.gamapp.ui.live.dialog.OnlineAudienceDialog;
import com.zy.gamapp.ui.live.dialog.PopularityListDialog;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * The lists and the wish panel of a live room, opened alike from the anchor's and from a viewer's
 * room, as LiveRoomPresenter opens them; a user picked in any of them opens that user's profile.
 */
final class LiveRoomDialogs {
    private LiveRoomDialogs() {
    }

    /** The popularity lists of the anchors (hour, day, week and the one before each), with where this room's anchor stands */
    static void showPopularityList(AppCompatActivity room, String anchorId) {
        PopularityListDialog dialog = new PopularityListDialog();
        dialog.setLiveId(anchorId);
        dialog.setOnRankMemberClickListener((liveId, memberLiveId, nick, userId) -> {
            openProfile(room, userId);
            return kotlin.Unit.INSTANCE;
        });
        dialog.show(room.getSupportFragmentManager(), "PopularityListDialog");
    }

    /** The room's online audience and its true-love list (LiveRoomPresenter.showOnlineAudience) */
    static void showOnlineAudience(AppCompatActivity room, String anchorId, String liveId) {
        OnlineAudienceDialog dialog = new OnlineAudienceDialog();
        dialog.setRoomId(liveId);
        dialog.setOwnerId(anchorId);
        dialog.setAnchor(true);
        dialog.setRankCallback((userId, nickName) -> openProfile(room, userId));
        dialog.show(room.getSupportFragmentManager(), "RankDialog");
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
        new XPopup.Builder(room).aaaaab(false).AabbBbaaB(0xFF000000).Aaaa(false).asCustom(dialog).show();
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

    /**
     * A user's card in the room (LiveRoomPresenter.openUserCard and showUserCard): the server's card
     * (requestId 4); a user hidden as a mystery guest shows none but the anchor's. From it the user
     * follows (requestId 13), writes to them, mentions them in the room's input (mention), opens the
     * fans group (fansGroup) or reports them (its more button).
     */
    static void openUserCard(AppCompatActivity room, String toUserId, String nickName, String liveId, String anchorId, Consumer<String> mention, Runnable fansGroup) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", toUserId);
        params.put("liveId", liveId);
        NetUtils.postLiveRequest(room, 4, "liveReq", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (TextUtils.isEmpty(response.getData())) return;
                showUserCard(room, toUserId, nickName, liveId, anchorId, response.getOriginalData(), mention, fansGroup);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    private static void showUserCard(AppCompatActivity room, String toUserId, String nickName, String liveId, String anchorId, String json, Consumer<String> mention, Runnable fansGroup) {
        JSONObject roomInfo = JsonUtils.getJSONObject(json, "liveRoom", null);
        if (roomInfo != null && roomInfo.optBoolean("hideMyself", false) && !toUserId.equals(anchorId)) {
            ToastUtils.showShort("无法查看神秘人身份信息！");
            return;
        }
        LiveUserCardDialog card = new LiveUserCardDialog(room);
        card.setToUserId(toUserId);
        card.setNickName(nickName);
        card.setLiveId(liveId);
        card.setAnchorId(anchorId);
        card.setData(json);
        if (toUserId.equals(UserInfo.getInstance().getUserId())) card.setSelf(true);
        card.setOnMenuClickListener(new LiveUserCardDialog.MenuClickListener() {
            @Override
            public void onMentionClick(String userId, String name) {
                mention.accept("@" + (TextUtils.isEmpty(name) ? "" : name.replace("@", "")) + " ");
            }

            @Override
            public void onFansGroupClick(int fansGroupStatus, boolean anchorIsSelf, String anchorHeadImg, String fansName) {
                fansGroup.run();
            }

            @Override
            public void onMoreClick(String userId, int forbidMsg, boolean isBlack, boolean showManager, boolean pkMember) {
                room.startActivity(ReportActivity.createIntent(room, userId, ReportActivity.REPORT_TYPE_LIVE, liveId,
                        userId.equals(anchorId) ? ReportActivity.SOURCE_ANCHOR : ReportActivity.SOURCE_AUDIENCE));
            }

            @Override
            public void onInviteClick(String userId, String name, String headImgUrl) {
                UserCardHelper.openUserCard(this, userId, name, headImgUrl);
            }

            @Override
            public void onMessageClick(String userId, String name) {
                ChatActivity.openChatSimple(room, 1, userId, name);
            }

            @Override
            public void onFollowClick(boolean followed) {
                followUser(toUserId, liveId, followed ? 1 : 2);
            }
        });
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).Aaaa(false).asCustom(card).show();
    }

    /** Follows (1) or unfollows (2) a user from their card (LiveRoomPresenter.followAnchor) */
    private static void followUser(String userId, String liveId, int type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", userId);
        params.put("interestType", type);
        if (!TextUtils.isEmpty(liveId)) params.put("liveId", liveId);
        NetUtils.postLiveWithParams("followTheAnchor", 13, "liveReq", params, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (type == 1) ToastUtil.toastShortMessage("关注成功");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        });
    }

    private static void openProfile(AppCompatActivity room, String userId) {
        TXNewUserDetailActivity.startWithUserId(room, Long.parseLong(userId));
    }
}
