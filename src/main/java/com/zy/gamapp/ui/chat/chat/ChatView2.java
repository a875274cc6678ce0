/*
 * Declares what the chat screen's view must offer, extending MvpView. Most methods are callbacks
 * that hand the view results to display, such as gift lists and animations, GIF emoji pages,
 * airdrop details and records, chat detail, banners, notices and unread counts. A few methods are
 * queries that read state back from the view. Only declarations are here, so the order of calls
 * and what each display does rest with implementers and callers.
 */
package com.zy.gamapp.ui.chat.chat;

import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;
import com.tencent.qcloud.tim.uikit.modules.message.Airdrop;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropList;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropRecord;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.gamapp.base.MvpView;
import com.zy.gamapp.model.responseBean.BannerBean;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;
import com.zy.gamapp.model.responseBean.CpInviteDetailsResponse;
import com.zy.gamapp.model.responseBean.GifEmojiResponse;
import com.zy.gamapp.model.responseBean.GiftListBean;
import com.zy.gamapp.model.responseBean.RecordResponse;
import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public
interface ChatView2 extends MvpView {
    void showGiftList(List<GiftListBean> giftList);
    void showGiftAnimation(GiftListBean giftInfo, int number, boolean animation, boolean isTextLink);
    void showGiftDialog();
    void dismissGiftDialog();
    void showGiftPreview(GiftListBean giftList);
    void moneyNotEnough();
    void showError(String error);
    void reload();

    void showResponse(BaseResponse response2);

    void showRecords(RecordResponse records);
    
    /**
     * One of the few queries here, along with isInputEnabled and getComboView; they read state
     * back from the view instead of pushing data into it.
     */
    boolean isLoading();
    void showGifEmojis(GifEmojiResponse gifEmojis, boolean isLoadMore);
    /**
     * Receives a gift as separate fields (sender id, name and avatar, gift type id and count)
     * rather than as the GiftListBean that showGiftAnimation takes.
     */
    void showGiftMessage(String fromUid, String giftTypeId, int giftCnt, String fromNickName, String fromUserAvatar);
    void showFamilyConfs(List<Conf> confList);

    void showCpInviteDetails(CpInviteDetailsResponse body);

    void showAirdrop(Airdrop airdrop);

    /**
     * Takes the airdrop details and its list together in one call, while showAirdropDetails and
     * showAirdropReceived take the details alone.
     */
    void showAirdropList(AirdropDetails airdropDetails, AirdropList airdropList);

    void showAirdropRecords(ArrayList<AirdropRecord> records);
    
    void showAirdropDetails(AirdropDetails airdropDetails);

    void showAirdropReceived(AirdropDetails airdropDetails);

    void showMoment(MomentData momentData);

    void sendMessage(MessageInfo messageInfo);

    void showNotice2(String message, String createTime, String title);

    void showLoading2();

    void hideLoading2();

    void dismissDialog();

    void showNotification(String title, String content);

    void showToast(String message);

    void showPrompt(String message);

    void showWarning(String message);


    void onRefresh();
    void showUnreadCount(int count);
    void showChatDetail(ChatDetailResponse body);
    /**
     * Takes the same response type as showChatDetail, with an extra showProgress flag.
     */
    void showChatDetailUpdate(ChatDetailResponse body, boolean showProgress);

    void updateGroupName(String groupName, String chatId);
    
    void clearInput();

    boolean isInputEnabled();
    
    void scrollToBottom();
    
    void updateAirdropStatus(int position, Airdrop airdrop);
    

    void updateUnreadCount(int count);

    void showBanners(List<BannerBean> bannerBeans);

    /**
     * Exposes the view's ComboClickView so a caller can work with that widget directly.
     */
    ComboClickView getComboView();

    void refreshChatList();

}
