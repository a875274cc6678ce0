package com.zy.gamapp.ui.live;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.tencent.liteav.login.UserInfo;
import com.tencent.liteav.showlive.ui.bean.LivePkHistoryBean;
import com.tencent.liteav.showlive.ui.dialog.PkSelectDialog;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.model.ExtInfo;
import com.zy.gamapp.R;
import com.zy.gamapp.base.BaseActivity;
import com.zy.gamapp.dialogs.BaseBottomPopup;
import com.zy.gamapp.helper.DialogHelper;
import com.zy.gamapp.model.responseBean.BGMResponse;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.ui.live.bean.LinkUser;
import com.zy.gamapp.ui.live.bean.LinkUserResponse;
import com.zy.gamapp.ui.live.bean.LiveLevelUpResponse;
import com.zy.gamapp.ui.live.bean.LiveLinkResponse;
import com.zy.gamapp.ui.live.bean.LivePkHistoryResponse;
import com.zy.gamapp.ui.live.bean.LivePkSettingResponse;
import com.zy.gamapp.ui.live.bean.UserLiveRoomInfo;
import com.zy.gamapp.ui.live.fragment.LiveGiftFragment;
import com.zy.gamapp.ui.home.details.TXNewUserDetailActivity;
import com.zy.gamapp.ui.mine.web.WebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import liveview.AudienceLiveView;
import presenter.LiveRoomPresenter;

/**
 * What the two live rooms share as the view of their LiveRoomPresenter (attached in initViews, so
 * the presenter's activity is the room): the presenter's answers land in the room's messages,
 * input, buttons and dialogs. Link mic runs through the presenter (the anchor's lists, a viewer's
 * apply and queue), and so does the anchor's PK panel (PkSelectDialog), whose invitation is told
 * in the room's messages. A user's card (LiveRoomPresenter.openUserCardBasic) and its more menu
 * (getMenuItems) are the presenter's too.
 */
public abstract class LiveRoomActivity extends BaseActivity<ViewBinding, LiveRoomPresenter> implements AudienceLiveView, PkSelectDialog.OnPkSelectListener {
    public String liveId;
    public LiveRoomChannel channel;
    public GiftResourceResponse giftResource;
    /** The fans light of the room, and the program a viewer picked in the playbill to give for */
    public int freeGiftId;
    public String programId;
    /** The link lists last shown to the anchor */
    public LinkUserResponse linkUsers;
    public PkSelectDialog pkDialog;
    /** The PKs this anchor invited to, and whom */
    public final List<String> sentPkIds = new ArrayList<>();
    public final List<String> invitedIds = new ArrayList<>();

    /** The anchor of the room */
    abstract String anchorId();

    @Override
    public void initViews() {
        if (presenter == null) {
            presenter = new LiveRoomPresenter();
        }
        presenter.onAttach(this);
    }

    /**
     * The items of a user card's more menu (LiveRoomPresenter.showUserMenu hands on the card's
     * forbidMsg, isBlack, showManager and pkMember): anyone reports; the anchor blocks or unblocks,
     * mutes or lifts the mute and makes the user a room manager or takes it back (showManager: the
     * user is one); a room manager (showManager: may manage the user) mutes or lifts the mute; a
     * user of a PK's other room is only reported.
     */
    @Override
    public List<String> getMenuItems(int forbidMsg, boolean isBlack, boolean showManager, boolean pkMember) {
        List<String> items = new ArrayList<>();
        items.add("举报");
        boolean anchor = anchorId().equals(UserInfo.getInstance().getUserId());
        if (pkMember || !(anchor || showManager)) return items;
        if (anchor) items.add(isBlack ? "取消拉黑" : "拉黑");
        items.add(forbidMsg == 1 ? "取消禁言" : "禁言");
        if (anchor) items.add(showManager ? "撤销房管" : "设为房管");
        return items;
    }

    /** The popularity lists of the anchors, with where this room's anchor stands (a member opens their card) */
    void showPopularityList() {
        presenter.showPopularityList(getSupportFragmentManager(), liveId, anchorId());
    }

    /** The room's online audience and its true-love list; a user picked opens their profile */
    void showOnlineAudience() {
        presenter.showOnlineAudience(getSupportFragmentManager(), liveId, anchorId(), (userId, nickName) -> TXNewUserDetailActivity.startWithUserId(this, Long.parseLong(userId)));
    }

    @Override
    public UserLiveRoomInfo getCardInfo() {
        String anchorName = ((TextView) findViewById(R.id.tvAnchorName)).getText().toString();
        return new UserLiveRoomInfo(anchorId(), anchorName, liveId, null, 0);
    }

    @Override
    public int getFreeGiftId() {
        return freeGiftId;
    }

    @Override
    public String getProgramId() {
        return programId;
    }

    @Override
    public void aiteTaMessage(String userId, String name) {
        EditText input = findViewById(R.id.etMessage);
        input.setText("@" + name + " ");
        input.setSelection(input.length());
    }

    @Override
    public void moneyNotEnough() {
        DialogHelper.getInstance().showRechargeDialog(this);
    }

    @Override
    public void showRecharge(RechargeResponse recharge) {
        DialogHelper.getInstance().showRechargeDialog(this);
    }

    @Override
    public void onEndLiveFailed() {
        showMessage("结束直播失败，请重试");
    }

    @Override
    public void showEndLiveServerError() {
        showMessage("网络异常，请稍后重试");
    }

    @Override
    public void showGiftError(String message) {
        showMessage(message);
    }

    @Override
    public void onFansGroupAction(String url) {
        WebActivity.start(this, url, "粉丝团");
    }

    @Override
    public void onFollowed(String anchorUserId, int type) {
        showMessage(type == 1 ? "关注成功" : "已取消关注");
    }

    /** A gift picked on a user card opens the room's gift panel, where the room has one */
    @Override
    public void onGiftClicked(String first, String second, String third) {
        View gift = findViewById(R.id.tvGift);
        if (gift != null) gift.performClick();
    }

    @Override
    public void onWatchReported(String liveId) {
        presenter.setWatchStartTime(System.currentTimeMillis());
    }

    @Override
    public void showGiftResources(GiftResourceResponse resources) {
        giftResource = resources;
    }

    @Override
    public void showGiftSent(GiftListBean gift, String toUserId, String anchorId, int amount, long diamond, boolean fromFans, boolean isProp) {
        showMessage("赠送成功");
        channel.tellGift(gift.getTitle(), amount);
        // the open gift panel shows the balance left; a panel opened later loads it again
        Fragment panel = getSupportFragmentManager().findFragmentByTag("LiveGiftFragment");
        if (panel instanceof LiveGiftFragment) ((LiveGiftFragment) panel).balanceView.setText(String.valueOf(diamond));
        giftResource = null;
    }

    @Override
    public void showJoinNum(String data, int giftType) {
        showMessage(giftType == 2 ? "已点亮粉丝灯牌" : "已加入粉丝团");
    }

    @Override
    public void showBanner(BannerResponse banner) {
        showLiveBanner(banner);
    }

    /** A banner is told in the room's messages */
    @Override
    public void showLiveBanner(BannerResponse banner) {
        if (banner.getAppBannerList() == null) return;
        for (BannerBean bean : banner.getAppBannerList()) channel.show(bean.getTitle());
    }

    @Override
    public void showBgmList(BGMResponse bgmList) {
        showMessage(bgmList.resultInfo);
    }

    @Override
    public void showLevelUpList(String levelThreshold, List<LiveLevelUpResponse.LiveLevelUpBean> list) {
        if (list == null) return;
        for (LiveLevelUpResponse.LiveLevelUpBean bean : list) channel.show(bean.getTitle());
    }

    @Override
    public void showLiveRoomList(LiveRoomResponse rooms) {
        if (rooms.getLiveRecordList() == null) return;
        for (LiveRoomResponse.LiveRooms room : rooms.getLiveRecordList()) channel.show(room.getNickName() + " " + room.getLiveName());
    }

    @Override
    public void showRoomManager() {
        presenter.showRoomManagerDialog(getSupportFragmentManager(), anchorId(), anchorId());
    }

    @Override
    public void updateChatStatus(boolean myLike, boolean blacked, String toUserId) {
        if (blacked) showMessage("对方已被拉黑");
    }

    @Override
    public void updateWishAnchor(boolean enabled) {
        ((TextView) findViewById(R.id.tvWish)).setText(enabled ? R.string.live_wish_running : R.string.live_wish);
    }

    /** The link mic preferences of this user (LiveRoomPresenter.clearLinkPreferences resets them) */
    @Override
    public void setMicMuted(boolean muted) {
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_mic_status", !muted);
    }

    @Override
    public void setCameraState(boolean cameraOn, boolean micMuted) {
        SPUtils.getInstance(TUILogin.getUserId()).put("sp_live_link_camera_status", cameraOn);
        setMicMuted(micMuted);
    }

    /** The viewer's apply waits for the anchor (or the anchor's invitation went out) */
    @Override
    public void showLinkResult(LiveLinkResponse link) {
        ((TextView) findViewById(R.id.tvLink)).setText("等待接通");
    }

    /** The anchor's lists: who applied, who is on the mic, whom she may invite */
    @Override
    public void showLinkUsers(LinkUserResponse users) {
        linkUsers = users;
        presenter.showLinkUser(this, this, users, false, liveId);
    }

    @Override
    public void refreshLinkList() {
        presenter.loadLinkUserList(this, liveId);
    }

    @Override
    public void onLinkMicChanged(boolean linked, String toUserId, String micId) {
        String name = toUserId;
        if (linkUsers != null && linkUsers.getApplyUserList() != null) {
            for (LinkUser user : linkUsers.getApplyUserList()) {
                if (toUserId.equals(user.getUserId())) name = user.getNickName();
            }
        }
        showMessage((linked ? "已接通" : "已拒绝") + name);
    }

    /** The anchors to invite: the panel opens on the first page, a later page joins the list */
    @Override
    public void showPkHistory(boolean isRefresh, LivePkHistoryResponse history) {
        List<LivePkHistoryBean> list = history.getUserList() == null ? new ArrayList<>() : history.getUserList();
        if (isRefresh && pkDialog != null && pkDialog.isShow()) {
            pkDialog.getSelectAdapter().addData(list);
            return;
        }
        pkDialog = new PkSelectDialog(this);
        pkDialog.setonPkSelectListener(this);
        pkDialog.setData(new ArrayList<>(list));
        new XPopup.Builder(this).navigationBarColor(0xFF000000).asCustom(pkDialog).show();
    }

    @Override
    public void refreshPkHistory() {
        pkDialog.getSelectAdapter().notifyDataSetChanged();
    }

    @Override
    public void showPkSetting(LivePkSettingResponse setting) {
        if (setting == null || pkDialog == null) return;
        pkDialog.openState(setting.getPkOpen());
        pkDialog.setTime(setting.getPkDuration() / 60 + "分钟", false);
    }

    /** The PK invitation went out: kept to be ended on cancel, and told in the room's messages */
    @Override
    public void showPkInvite(String toUserId, ExtInfo extInfo, boolean show) {
        sentPkIds.add(extInfo.getPkId());
        invitedIds.add(toUserId);
        if (!show) return;
        String name = toUserId;
        for (LivePkHistoryBean bean : pkDialog.getSelectAdapter().getData()) {
            if (toUserId.equals(bean.getUserId())) name = bean.getNickName();
        }
        channel.show("已向" + name + "发起PK邀请，PK时长" + extInfo.getTime() / 60 + "分钟");
    }

    @Override
    public void showPkPlayConfig(String pkPlayConfig) {
        channel.show(pkPlayConfig);
    }

    @Override
    public void updatePkThankDuration(int pkThankDuration) {
        channel.show("PK结束后感谢时间" + pkThankDuration + "秒");
    }

    @Override
    public void onPkVoiceFailed() {
        showMessage("设置对方声音失败");
    }

    @Override
    public void onPkRefresh(boolean isLoadMore, PkSelectDialog.ResponseCallback callback) {
        presenter.loadPkHistory(this, isLoadMore, callback);
    }

    @Override
    public void onPkHistory(boolean isLoadMore, PkSelectDialog.ResponseCallback callback) {
        presenter.loadPkHistoryForAnchor(this, isLoadMore, callback);
    }

    @Override
    public void onPkSetting(PkSelectDialog.ResponseCallback callback) {
        presenter.loadPkSetting(this);
    }

    @Override
    public void onPkSelect(LivePkHistoryBean bean) {
        presenter.invitePk(this, bean.getUserId(), false, null);
    }

    @Override
    public void onPkClose(boolean isClosed) {
        presenter.setPkDuration(this, "", liveId, isClosed);
    }

    @Override
    public void onPkTimeSelect(String value) {
        presenter.setPkDuration(this, value, liveId, false);
    }

    /** A match invites the first anchor listed who has not been invited yet */
    @Override
    public void onPkMatch() {
        presenter.loadPkHistory(this, false, new PkSelectDialog.ResponseCallback() {
            @Override
            public void onPkListSuccess(List<LivePkHistoryBean> list) {
                if (list != null) for (LivePkHistoryBean bean : list) {
                    if (!invitedIds.contains(bean.getUserId())) {
                        onPkSelect(bean);
                        return;
                    }
                }
                showMessage("暂无可PK主播");
            }
        });
    }

    @Override
    public void onPkTimeShow() {
        List<String> times = Arrays.asList("5分钟", "10分钟", "15分钟");
        BaseBottomPopup popup = new BaseBottomPopup(this);
        popup.setList(times);
        popup.setBottomPopupItemClickListener(index -> pkDialog.setTime(times.get(index), true));
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /** Ends the invitations this anchor sent */
    @Override
    public void onPkCancel() {
        for (String pkId : sentPkIds) presenter.closePk(this, 1, pkId);
        sentPkIds.clear();
    }
}
