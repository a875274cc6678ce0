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

import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.dialogs.BaseXpopup;

import java.util.ArrayList;
import java.util.List;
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
                showUserMenu(room, userId, anchorId, liveId, menuItems(anchorId, forbidMsg, isBlack, showManager, pkMember));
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

    /**
     * The items of a card's more menu (the room's getMenuItems): anyone reports; the anchor blocks
     * or unblocks, mutes or lifts the mute and makes the user a room manager or takes it back
     * (showManager: the user is one); a room manager (showManager: may manage the user) mutes or
     * lifts the mute; a user of a PK's other room is only reported.
     */
    private static List<String> menuItems(String anchorId, int forbidMsg, boolean isBlack, boolean showManager, boolean pkMember) {
        List<String> items = new ArrayList<>();
        items.add("举报");
        boolean anchor = anchorId.equals(UserInfo.getInstance().getUserId());
        if (pkMember || !(anchor || showManager)) return items;
        if (anchor) items.add(isBlack ? "取消拉黑" : "拉黑");
        items.add(forbidMsg == 1 ? "取消禁言" : "禁言");
        if (anchor) items.add(showManager ? "撤销房管" : "设为房管");
        return items;
    }

    /** The more menu of a user's card (LiveRoomPresenter.showUserMenu), its actions matched by their labels */
    private static void showUserMenu(AppCompatActivity room, String userId, String anchorId, String liveId, List<String> items) {
        BaseBottomPopup popup = new BaseBottomPopup(room);
        popup.setClickPosition(-1);
        popup.setList(items);
        popup.setBottomPopupItemClickListener(index -> {
            switch (items.get(index)) {
                case "举报":
                    room.startActivity(ReportActivity.createIntent(room, userId, ReportActivity.REPORT_TYPE_LIVE, liveId,
                            userId.equals(anchorId) ? ReportActivity.SOURCE_ANCHOR : ReportActivity.SOURCE_AUDIENCE));
                    break;
                case "拉黑":
                    confirm(room, "对方将被踢出房间且无法再次进入本房间，确认拉黑吗？", () -> setBlacklist(userId, liveId, 18, "拉黑成功"));
                    break;
                case "取消拉黑":
                    setBlacklist(userId, liveId, 19, "移除黑名单成功");
                    break;
                case "禁言":
                    confirm(room, "对方将无法在直播间发言\n确认禁言吗？", () -> setBanTalk(userId, anchorId, 1));
                    break;
                case "取消禁言":
                    setBanTalk(userId, anchorId, 2);
                    break;
                case "设为房管":
                    setRoomManager(room, userId, anchorId, liveId, 1);
                    break;
                case "撤销房管":
                    setRoomManager(room, userId, anchorId, liveId, 2);
                    break;
            }
        });
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).Aaaa(false).asCustom(popup).show();
    }

    private static void confirm(AppCompatActivity room, String content, Runnable action) {
        BaseXpopup popup = new BaseXpopup(room);
        popup.setContent(content);
        popup.setConfirmText("确认");
        popup.setCancelText("取消");
        popup.setOnBtnClickListener(action::run);
        new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(popup).show();
    }

    /** Blocks (requestId 18, which puts the user out of the anchor's room) or unblocks (19) a user (LiveRoomPresenter.addBlacklist, removeBlacklist) */
    private static void setBlacklist(String userId, String liveId, int requestId, String done) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", UserInfo.getInstance().getUserId());
        params.put("targetUserId", userId);
        params.put("likeType", 4);
        if (requestId == 18 && !TextUtils.isEmpty(liveId)) params.put("liveId", liveId);
        NetUtils.postImBaseWithParams("addBlackUser", requestId, "userLike", params, toasting(done));
    }

    /** Mutes (type 1) or lifts the mute (2) of a user in the anchor's room (LiveRoomPresenter.setBanTalk) */
    private static void setBanTalk(String userId, String anchorId, int type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("toUserId", userId);
        params.put("anchorUserId", anchorId);
        params.put("type", type);
        NetUtils.postLiveWithParams("setBanTalk", 16, "requestParam", params, toasting(type == 2 ? "成功解除" : "禁言成功"));
    }

    /** Makes a user a room manager (1) or takes it back (2); at the limit (code 2801) the anchor is offered her managers (LiveRoomPresenter.setRoomManager) */
    private static void setRoomManager(AppCompatActivity room, String userId, String anchorId, String liveId, int role) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("anchorUserId", anchorId);
        params.put("toUserId", userId);
        params.put("liveId", liveId);
        params.put("mangerType", role);
        NetUtils.postLiveRequest("setLiveRoomManager", 28, "liveReq", params, BaseResponse.class, new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.toastShortMessage(role == 1 ? "该用户已被设置为房管" : "已撤销房管");
            }

            @Override
            public void onFailure(int code, String message) {
                if (code != 2801 || !(room instanceof ShowLiveAnchorActivity)) {
                    ToastUtil.toastShortMessage(message);
                    return;
                }
                BaseXpopup prompt = new BaseXpopup(room);
                prompt.setTitle("温馨提示");
                prompt.setContent(message);
                prompt.setConfirmText("去管理");
                prompt.setCancelText("取消");
                prompt.setOnBtnClickListener(((ShowLiveAnchorActivity) room)::showRoomManager);
                new XPopup.Builder(room).AabbBbaaB(0xFF000000).asCustom(prompt).show();
            }
        });
    }

    private static ResultCallback<BaseResponse> toasting(String done) {
        return new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtil.toastShortMessage(done);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.toastShortMessage(message);
            }
        };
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
