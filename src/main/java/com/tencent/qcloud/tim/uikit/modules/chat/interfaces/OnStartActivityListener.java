package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.modules.bean.FastMessageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.FreeBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.IPermissionsCallBack;
import com.tencent.qcloud.tim.uikit.modules.family.Conf;

import java.util.List;

/** What the chat input asks the chat screen to do: open screens and dialogs, and send the special messages. */
public interface OnStartActivityListener {

    void addFastMessage();

    void goMiniGame();

    void giveFriendVip();

    void freeBag(FreeBean bean);

    void onInputSwitchButtonCheckedChange(boolean checked);

    void onFamilyInvite();

    void startRedPacketActivity();

    void onAirDropList();

    void shareFamily();

    void quickGreet();

    void onStartGroupMemberSelectActivity();

    void startSendPhoto();

    void showEmoji();

    void hideEmoji();

    void hideGifRcvView();

    void sendGifMessage(Emoji emoji);

    void searchGiftEmoji(String searchKey);

    void showSearchEmojiDialog(List<Emoji> emojis);

    void openEmoticonActivity();

    void startAudioCall();

    /** Voice input: callBack runs once recording may start; isSending tells whether a recording is under way. */
    void sendAudioMessage(IPermissionsCallBack callBack, boolean isSending);

    void startGift(int type);

    void startVideoCall();

    boolean handleStartGroupLiveActivity();

    void sendTruthMessage();

    void sendGuessTheBoxMessage();

    void sendSieveMessage();

    void sendChatterBoxesMessage();

    void sendLocation();

    void takePhotoToSend();

    void showFamilyNotice();

    void sendFastMessage(FastMessageBean data);

    void sendFastMessage(List<FastMessageBean> data);

    void showAuthDialog();

    void startAksGift();

    void goFinishing();

    void onEmojiMove(Emoji emoji);

    void onEmojiDeleteV2(Emoji emoji);

    /** A family task chosen under the input; true when the screen handled it. */
    boolean onFamilyTaskEntry(int code, Conf bean);
}
