/*
 * Shows a drop-down notification for one incoming chat message. onCreate fills in the sender name,
 * the avatar and a one-line preview from the message. The shadow layout reacts to touch: a tap
 * dismisses the popup and then opens the one-to-one chat with the sender, while an upward swipe
 * past the threshold only dismisses it. The two-argument constructor supplies the context and
 * message that onCreate and openChat read; the one-argument constructor leaves both null, and then
 * onCreate fills nothing.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import eventbus.EventBusHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipMessage;
import com.zy.gamapp.NotifyDialogDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.ImageLoader2;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MessageNotifyDialog extends BasePositionPopWindow<NotifyDialogDataBing, String> {


    public V2TIMMessage message;

    public Context context;
    /**
     * Raw screen Y of the latest ACTION_DOWN, used as the origin for the drag offset.
     */
    public int touchStartY;
    /**
     * Signed vertical distance from touchStartY at the latest ACTION_MOVE; a negative value means
     * the finger moved up.
     */
    public int dragOffsetY;
    /**
     * Distance in raw pixels, not dp, that an upward drag must exceed to dismiss; the comparison
     * is strict, so a drag of exactly 90 does not dismiss.
     */
    public final int dismissThreshold = 90;

    public MessageNotifyDialog(@NotNull Context context) {
        super(context);
    }

    public MessageNotifyDialog(@NotNull Context context, V2TIMMessage message) {
        super(context);
        this.context = context;
        this.message = message;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The touch listener runs before the view's own handling. Returning false lets a release
        // still count as a click, while returning true on a dismissing swipe consumes the release
        // so no click follows.
        dataBinding.shadowLayout.setOnTouchListener((view, motionEvent) -> {
            return handleTouch(view, motionEvent);
        });

        dataBinding.shadowLayout.setOnClickListener(view -> {
            // openChat runs only after the dismiss finishes, so the chat screen opens once the
            // popup is gone.
            dismissWith(this::openChat);

        });

        if (message != null) {
            // Anything thrown while filling the views is caught and printed, leaving whatever was
            // already set, so a malformed payload does not stop the popup from showing.
            try {
                // Uses the friend remark when it is non-empty and falls back to the nickname
                // otherwise.
                dataBinding.tvName.setText(StringUtils.isEmpty(message.getFriendRemark()) ? message.getNickName() : message.getFriendRemark());
                // The last argument is 8dp converted to pixels for the current screen.
                ImageLoader2.loadTransformed(context, message.getFaceUrl(), dataBinding.ivHead, AutoSizeUtils.dp2px(context, 8));
                switch (message.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                        String content = message.getTextElem().getText();
                        // Text bodies go through FaceManager so emoji in them are rendered, with
                        // 12 as the size argument.
                        FaceManager.handlerEmojiText(dataBinding.tvMessage, content, 12);
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE: //图片
                        dataBinding.tvMessage.setText("[图片]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO: //视频
                        dataBinding.tvMessage.setText("[视频]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND: //语音
                        dataBinding.tvMessage.setText("[语音]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                        dataBinding.tvMessage.setText("[贴图]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_FILE: //文件
                        dataBinding.tvMessage.setText("[文件]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: //自定义消息
                        String extra = message.getCloudCustomData();
                        V2TIMCustomElem elem = message.getCustomElem();
                        // A null payload skips every branch and leaves the preview text as it was.
                        if(elem.getData() != null) {
                            // The payload bytes are decoded with the platform default charset and
                            // matched by substring in a fixed order, so the first matching key
                            // wins; for example, a payload containing both giftGifPath and
                            // customType is shown as a gift.
                            String data = new String(elem.getData());
                            //自定义礼物
                            if (data.contains("giftGifPath")) {
                                // Builds the gift text from a fixed prefix plus the gift
                                // description taken from the message, and keeps the view's current
                                // text size rather than 12.
                                String giftContent = "对方赠送" + MessageInfoUtil.getGiftMessageExtra(message);
                                float defaultSize = dataBinding.tvMessage.getTextSize();
                                FaceManager.handlerEmojiText(dataBinding.tvMessage, giftContent, false, defaultSize);
                            } else if (data.contains("likeMessage")) {
                                // like messages leave the preview text unchanged
                            } else if (data.contains("dataType")) {
                                // Only data type 0 sets a label; any other value leaves the
                                // preview unchanged.
                                TipMessage tipMessage = new Gson().fromJson(data, TipMessage.class);
                                //搭讪礼物
                                if (tipMessage.getDataType() == 0)
                                    dataBinding.tvMessage.setText("[搭讪礼物]");
                            } else if (data.contains("momentId") && data.contains("userId")) { //喜欢了你的动态
                                dataBinding.tvMessage.setText("[喜欢了你的动态]");
                            } else if (data.startsWith("{") && data.endsWith("}") && data.contains ("customType") && data.contains("content")) {
                                TipCustomMessage customMessage = GsonUtils.fromJson(data, TipCustomMessage.class);
                                if(customMessage!= null) {
                                    if(customMessage.getCustomType() == 2) { //用户推荐
                                        dataBinding.tvMessage.setText("[用户推荐]");
                                    } else if(customMessage.getCustomType() == 4) { //邀请你赠送礼物
                                        dataBinding.tvMessage.setText("[邀请你赠送礼物]");
                                    } else if(customMessage.getCustomType() == 6) { //邀请你守护
                                        dataBinding.tvMessage.setText("[邀请你守护]");
                                    } else if(customMessage.getCustomType() == 16) { //真心话
                                        // Type 16 appends the message content after its label.
                                        dataBinding.tvMessage.setText("[真心话]" + customMessage.getContent());
                                    } else if(customMessage.getCustomType() == 17) { //话匣子
                                        dataBinding.tvMessage.setText("[话匣子]");
                                    } else if(customMessage.getCustomType() == 18) { //猜拳
                                        dataBinding.tvMessage.setText("[猜拳]");
                                    } else if(customMessage.getCustomType() == 19) { //骰子
                                        dataBinding.tvMessage.setText("[骰子]");
                                    } else if(customMessage.getCustomType() == 20) { //心动纸条
                                        dataBinding.tvMessage.setText("[心动纸条]");
                                    } else if(customMessage.getCustomType() == 21) { //动态表情
                                        dataBinding.tvMessage.setText("[动态表情]");
                                    } else if(customMessage.getCustomType() == 43) {
                                        // Type 43 shows the extra field alone, with no label.
                                        dataBinding.tvMessage.setText(customMessage.getExtra());
                                    }
                                }


                            } else if (!StringUtils.isEmpty(extra) && data.contains("fate") && extra.contains("msgReward")) {
                                // Reached only when the cloud custom data is non-empty and
                                // contains msgReward and the payload contains fate; the label and
                                // icon then come from the parsed cloud data.
                                fateEventDeal();
                            } else {
                                dataBinding.tvMessage.setText("[自定义消息]");
                            }
                        }
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION: //地理位置
                        dataBinding.tvMessage.setText("[位置]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS: //群Tips
                        dataBinding.tvMessage.setText("[群提醒]");

                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER://合并消息
                        dataBinding.tvMessage.setText("[聊天消息]");
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens a one-to-one conversation using the sender's user ID and nickname, then posts an event
     * with code 99 on the app event bus.
     */
    private void openChat() {
        ChatActivity.openChatSimple(context, V2TIMConversation.V2TIM_C2C, message.getUserID(), message.getNickName());
        EventBusHelper.getInstance().post(new MessageEvent(99));
    }

    // swiping up past the threshold dismisses the notification
    private boolean handleTouch(View view, MotionEvent event) {
        // Example: a down at raw Y 500 and a move to 380 give an offset of -120, which is below
        // -90, so the release dismisses and consumes the event. A move to 450 gives -50, so the
        // release returns false and the tap still counts as a click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                dragOffsetY = (int) event.getRawY() - touchStartY;
                break;
            case MotionEvent.ACTION_UP:
                if (dragOffsetY < -dismissThreshold) {
                    dismiss();
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * Fills the preview for a fate message. Msg-from type 19 gets the gift label, type 20 gets the
     * reward or no-reward label depending on whether the reward is zero, and any other type gets
     * an empty label. When the reward is non-zero, an icon matching type 19 or 20 is placed to the
     * right of the text.
     */
    private void fateEventDeal() {
        CloudCustomDataBean cacheBean = MessageInfoUtil.getCloudCustomData(message);
        // With no parsed data the preview is left untouched.
        if (cacheBean == null ) {
            return;
        }

        String fateLabel = "";
        if (cacheBean.getMsgFromType() == 19) { // 礼物消息
            fateLabel = TUIKit.getAppContext().getString(R.string.fate_message_gift);
        } else if (cacheBean.getMsgFromType() == 20) { //悬赏
            fateLabel = cacheBean.getMsgReward() == 0 ? TUIKit.getAppContext().getString(R.string.fate_message_unReward) : TUIKit.getAppContext().getString(R.string.fate_message_reward);
        }
        dataBinding.tvMessage.setText(fateLabel);
        // A zero reward stops here, so the label is shown without an icon.
        if (cacheBean.getMsgReward() == 0) {
            return;
        }

        Drawable rightDrawable = null;
        if (cacheBean.getMsgFromType() == 19) { //礼物
            rightDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.zentetec_msg_free_gift,null);
        } else if (cacheBean.getMsgFromType() == 20) { //悬赏
            rightDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.zentetec_icon_msg_reward,null);
        }

        if (rightDrawable == null) {
            return;
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; a drawable's bounds start empty.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        dataBinding.tvMessage.setCompoundDrawables(null, null, rightDrawable, null);
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_notify;
    }

}
