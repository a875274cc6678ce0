/*
 * Declares the methods the live room's presenter calls on the room screen. A few are queries the
 * presenter makes of the screen; the rest push back results or failures after its requests,
 * covering room info, gifts, link-mic, PK, banners, wishes, recharge and the end of a live. Every
 * method is abstract, so a screen must implement all of them.
 */
package liveview;

import com.tencent.qcloud.tuicore.model.ExtInfo;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BGMResponse;
import com.zy.gamapp.model.responseBean.BannerResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.GiftResourceResponse;
import com.zy.gamapp.model.responseBean.LiveRoomResponse;
import com.zy.gamapp.model.responseBean.LiveWishGiftResponse;
import com.zy.gamapp.model.responseBean.RechargeResponse;
import com.zy.gamapp.ui.live.bean.LinkUserResponse;
import com.zy.gamapp.ui.live.bean.LiveInfoResponse;
import com.zy.gamapp.ui.live.bean.LiveLevelUpResponse;
import com.zy.gamapp.ui.live.bean.LiveLinkResponse;
import com.zy.gamapp.ui.live.bean.LiveOverResponse;
import com.zy.gamapp.ui.live.bean.LivePkHistoryResponse;
import com.zy.gamapp.ui.live.bean.LivePkSettingResponse;
import com.zy.gamapp.ui.live.bean.UserLiveRoomInfo;

import java.util.List;

/** What the live room's presenter (LiveRoomPresenter) hands back to the room it serves */
public interface AudienceLiveView extends MvpView {

    /**
     * Four methods return a value to the presenter rather than receive a result: getMenuItems,
     * getCardInfo, getFreeGiftId and getProgramId.
     */
    List<String> getMenuItems(int count, boolean foldGift, boolean showMicMenu, boolean isAnchor);

    UserLiveRoomInfo getCardInfo();

    int getFreeGiftId();

    String getProgramId();

    void aiteTaMessage(String userId, String name);

    void moneyNotEnough();

    void onEndLiveFailed();

    void onFansGroupAction(String url);

    void onFollowed(String anchorUserId, int type);

    void onGiftClicked(String first, String second, String third);

    void onLinkMicChanged(boolean linked, String toUserId, String micId);

    void onPkVoiceFailed();

    void onWatchReported(String liveId);

    void refreshLinkList();

    void refreshPkHistory();

    void setCameraState(boolean cameraOn, boolean micMuted);

    void setMicMuted(boolean muted);

    void showBanner(BannerResponse banner);

    void showBgmList(BGMResponse bgmList);

    void showEndLiveServerError();

    void showGiftError(String message);

    void showGiftResources(GiftResourceResponse resources);

    void showGiftSent(GiftListBean gift, String toUserId, String anchorId, int amount, long diamond, boolean fromFans, boolean isProp);

    void showJoinNum(String data, int giftType);

    void showLevelUpList(String levelThreshold, List<LiveLevelUpResponse.LiveLevelUpBean> list);

    void showLinkResult(LiveLinkResponse link);

    void showLinkUsers(LinkUserResponse users);

    void showLiveBanner(BannerResponse banner);

    void showLiveInfo(LiveInfoResponse info);

    void showLiveOver(LiveOverResponse over, boolean isAnchor);

    void showLiveRoomList(LiveRoomResponse rooms);

    void showPkHistory(boolean isRefresh, LivePkHistoryResponse history);

    void showPkInvite(String toUserId, ExtInfo extInfo, boolean show);

    void showPkPlayConfig(String pkPlayConfig);

    void showPkSetting(LivePkSettingResponse setting);

    void showRecharge(RechargeResponse recharge);

    void showRoomManager();

    void showStartLiveError(int code, String message);

    void showWishList(LiveWishGiftResponse wishes);

    void updateChatStatus(boolean myLike, boolean blacked, String toUserId);

    void updatePkThankDuration(int pkThankDuration);

    void updateWishAnchor(boolean enabled);
}
