/*
 * A popup that announces an incoming call carried in an IM custom message and lets the user
 * accept, reject or swipe it away. The message payload is JSON: an outer MessageCustom whose data
 * field holds the JSON of a MessageCallInfo, so it is parsed twice. Accepting starts the audio or
 * video call activity. Rejecting, or closing the popup without accepting, posts a MessageEvent
 * with code 11 and the key "roomId_userId". Both onDismiss and onDetachedFromWindow call
 * resetState. The first call clears message and context, so a later call posts nothing.
 */
package com.zy.gamapp.dialogs;

import org.jetbrains.annotations.NotNull;

import eventbus.EventBusHelper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import account.AccountKickHelper;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.UserModel;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCallInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.zy.gamapp.App;
import com.zy.gamapp.CallNotifyDialogDataBing;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.chat.videocall.TCAudioCallActivity;
import com.zy.gamapp.ui.chat.videocall.TCVideoCallActivity;
import com.zy.gamapp.utils.ImageLoader2;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CallNotifyDialog extends BasePositionPopWindow<CallNotifyDialogDataBing, String>{
    public Context context;
    /**
     * Set only by the accept button; while true, resetState does not post the decline event.
     */
    public boolean accepted;
    public V2TIMMessage message;
    /**
     * Both are raw screen pixels. The delta is measured from the last ACTION_DOWN position.
     */
    public int touchStartY, touchDeltaY;
    public final int swipeThreshold = 90;

    /**
     * This constructor leaves message and context null, so onCreate fills no views and resetState
     * never posts.
     */
    public CallNotifyDialog(@NonNull Context context) {
        super(context);
    }

    @Nullable
    private MessageCallInfo getMessageCallInfo() {
        if (message == null) return null;
        V2TIMCustomElem customElem = message.getCustomElem();
        if (customElem.getData() == null) return null;
        // Bytes are decoded with the platform default charset before the first JSON parse.
        String data = new String(customElem.getData());
        MessageCustom customInfo = GsonUtils.fromJson(data, MessageCustom.class);
        return GsonUtils.fromJson(customInfo.data, MessageCallInfo.class);
    }

    public final void resetState() {
        MessageCallInfo callInfo = getMessageCallInfo();
        // Posts the decline event only if the call was neither accepted nor already rejected,
        // because the reject button nulls message.
        if (callInfo != null && !accepted && message != null) {
            // Example: room 123 and user "u1" give the key "123_u1".
            EventBusHelper.getInstance().post(new MessageEvent(11, callInfo.getRoom_id() + "_" + message.getUserID()));
        }
        accepted = false;
        // Clearing these fields is what turns a second resetState call into a no-op.
        context = null;
        message = null;
    }

    public CallNotifyDialog(@NotNull Context context, V2TIMMessage message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_call_notify;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // swiping up past the threshold dismisses the notification
        dataBinding.shadowLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used so that the popup's own movement does not skew the
                    // measured delta.
                    touchStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchDeltaY = (int) event.getRawY() - touchStartY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A negative delta means an upward swipe. For example, down at 500 and up at
                    // 380 gives -120, which is below -90, so the popup dismisses.
                    if (touchDeltaY < -swipeThreshold) {
                        dismiss();
                        return true;
                    }
                    break;
            }
            // Gestures that do not dismiss are left unconsumed.
            return false;
        });
        if (message != null) {
            try {
                // The friend remark wins over the nickname whenever it is non-empty.
                dataBinding.tvName.setText(StringUtils.isEmpty(message.getFriendRemark()) ? message.getNickName() : message.getFriendRemark());
                ImageLoader2.loadTransformed(context, message.getFaceUrl(), dataBinding.ivHead, AutoSizeUtils.dp2px(context, 8));
                if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                    MessageCallInfo callInfo = getMessageCallInfo();
                    if (callInfo != null) {
                        // Only "av_call" payloads get the message text and the button listeners.
                        // Others show just the name and avatar.
                        if ("av_call".equals(callInfo.getBusinessID())) {
                            // A call type of 1 is voice, and any other value is video.
                            dataBinding.tvMessage.setText(callInfo.getCall_type() == 1 ? "邀请你语音通话" : "邀请你视频通话");
                            dataBinding.tvCall.setOnClickListener(view -> {
                                UserModel model = new UserModel();
                                model.userId = message.getSender();
                                model.roomId = callInfo.getRoom_id();
                                model.faceOpen = callInfo.isOpenFace();
                                if (callInfo.getCall_type() == 1) {
                                    TCAudioCallActivity.startBeingCall(App.getContext(), model, null);
                                } else {
                                    TCVideoCallActivity.startBeingCall(App.getContext(), model, null);
                                }
                                // This is set before dismiss so that resetState, run from
                                // onDismiss, skips the decline event.
                                accepted = true;
                                dismiss();
                                // getContext is cast to Activity, so the popup must be built with
                                // an Activity context.
                                AccountKickHelper.handleActivity((Activity) getContext());
                            });
                            dataBinding.tvReject.setOnClickListener(view -> {
                                // The event is posted here and message is then nulled, so
                                // resetState does not post it a second time.
                                EventBusHelper.getInstance().post(new MessageEvent(11, callInfo.getRoom_id() + "_" + message.getUserID()));
                                message = null;
                                dismiss();
                            });
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in parsing or binding leaves the views partly filled and the buttons
                // possibly without listeners.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs resetState again in case the popup leaves the window without a dismiss.
        resetState();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        resetState();
    }
}
