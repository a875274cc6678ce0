/*
 * Renders a free video-call card message and keeps its state and countdown current. layoutViews
 * reads the card's JSON expand field, loads the avatar and video preview, and then picks one of
 * three end states: a used label, an invalid label, or an active card. The used state comes from
 * the message's cloud custom data, and the invalid state comes from an expireTime at or before
 * now. An active card shows the remaining time and has a countdown registered with the shared
 * TimerDispatchHelper under a name keyed by layout position. The countdown switches the card to
 * expired when it runs out, and the isEnable flag gates clicks.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.JsonUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MessageFreeCallVideoHolder extends MessageEmptyHolder{

    private TextView tv_call_video;
    private TextView tv_describe;
    private TextView tv_content;
    private ImageView ivHead;
    private ShapeableImageView ivHead2;
    private TextView tvTime;
    private LinearLayout callView;
    /**
     * True only while the bound card is active and unexpired; the click listener checks it on
     * every tap, so an old listener stays inert after a rebind or after expiry.
     */
    private boolean isEnable;

    public MessageFreeCallVideoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_free_callvideo;
    }

    @Override
    public void initVariableViews() {
        tv_call_video    = rootView.findViewById(R.id.tv_call_video);
        tv_describe      = rootView.findViewById(R.id.tv_describe);
        tv_content       = rootView.findViewById(R.id.tv_content);
        tvTime           = rootView.findViewById(R.id.tvTime);
        ivHead           = rootView.findViewById(R.id.ivHead);
        ivHead2          = rootView.findViewById(R.id.ivHead2);
        callView         = rootView.findViewById(R.id.callView);
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops the hour field when it is zero;
     * 3725 gives hour 1, min 2, sec 5, so "(01:02:05后失效)", while 125 gives "(02:05后失效)".
     */
    private String formatTimeText(int duration){
        String timeStr;
        int hour = duration / 3600;
        int min  = (duration % 3600)/60;
        int sec  = (duration % 3600)%60;
        if (hour > 0) {
            timeStr = String.format(Locale.CHINA,"(%02d:%02d:%02d后失效)", hour, min, sec);
        }else {
            timeStr = String.format(Locale.CHINA,"(%02d:%02d后失效)", min, sec);
        }

        return timeStr;
    }

    /**
     * Restarts the countdown for this row. Any timer already registered under this position's name
     * is removed first so that two timers never update the same views.
     */
    public void countDown(int times){

        TimerDispatchHelper.getInstance().removeTimer("notify_msg_free_call" + getLayoutPosition());

        TimerDispatchHelper.getInstance().addTimer("notify_msg_free_call" + getLayoutPosition(), times, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String timerName, int duration) {
                // getLayoutPosition() is read at callback time, so the callback runs only if this
                // holder still sits at the position the timer was named for; a rebound holder
                // ignores timers from its old position.
                if (!timerName.equals("notify_msg_free_call" + getLayoutPosition())){
                    return;
                }

                // Treats duration as seconds elapsed since the timer started, so 90 seconds total
                // with 30 elapsed shows 60 seconds left.
                int remMin = times - duration;
                tvTime.setText(formatTimeText(remMin));
            }

            @Override
            public void onTimeEnd(String timerName) {
                if (!timerName.equals("notify_msg_free_call" + getLayoutPosition())){
                    return;
                }
                // Disables clicks before restyling the card as expired, and drops the finished
                // timer so it does not fire again.
                isEnable = false;
                TimerDispatchHelper.getInstance().removeTimer("notify_msg_free_call" + getLayoutPosition());
                tvTime.setVisibility(View.GONE);
                callView.setSelected(true);
                tv_call_video.setText("已过期");
            }
        });

    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        // Resets the flag before any early return so a recycled holder never keeps the active
        // state of the message it showed before.
        isEnable = false;

        if (!validateMessage(msg)) {
            return;
        }

        TipCustomMessage tipCustomMessage = parseCustomMessage(msg);

        if (tipCustomMessage == null){
            return;
        }

        tv_describe.setText(tipCustomMessage.getDescribe() + "");
        tv_content.setText(tipCustomMessage.getContent() + "");

        // Clears any countdown left from an earlier bind at this position before deciding the new
        // state; the invalid and used branches below do not start a new one.
        TimerDispatchHelper.getInstance().removeTimer("notify_msg_free_call" + getLayoutPosition());

        String jsonArguments = tipCustomMessage.getExpand();
        // A card with no expand data cannot carry an expiry, so it is shown as invalid straight
        // away.
        if (jsonArguments == null){
            callView.setSelected(true);
            tvTime.setVisibility(View.GONE);
            tv_call_video.setText("已失效");
            return;
        }
        String headImg = JsonUtils.getString(jsonArguments, "headImg", "");
        String videoUrl = JsonUtils.getString(jsonArguments, "videoUrl", "");

        GlideEngine.loadRoundImg(headImg, ivHead, AutoSizeUtils.dp2px(ivHead.getContext(), 12));
        GlideEngine.loadImage(ivHead2, videoUrl);


        //判断是否被使用过
        CloudCustomDataBean customData = MessageInfoUtil.getCloudCustomData(msg.getTimMessage());
        if (customData != null){
            // A message state of 1 in the cloud custom data shows the used label, and this check
            // runs before the expiry check, so a used card stays marked used even after it
            // expires.
            if (customData.getMsgState() == 1){
                callView.setSelected(true);
                tvTime.setVisibility(View.GONE);
                tv_call_video.setText("已使用");
                return;
            }
        }

        //判断是否过期
        long expireTime = JsonUtils.getLong(jsonArguments, "expireTime") - System.currentTimeMillis();
        if (expireTime <= 0){
            callView.setSelected(true);
            tvTime.setVisibility(View.GONE);
            tv_call_video.setText("已失效");
            return;
        }

        //生效
        isEnable = true;
        callView.setSelected(false);
        tv_call_video.setText("通话卡免费体验");
        tvTime.setVisibility(View.VISIBLE);
        // Truncates to whole seconds, so 90500 ms left becomes 90 and displays "(01:30后失效)".
        int afterTime = (int) (expireTime / 1000);
        tvTime.setText(formatTimeText(afterTime));
        // The listener captures this bind's position and msg; isEnable is read at tap time so
        // expiry turns it off without rebinding.
        callView.setOnClickListener(v -> {
            if (!isEnable){
                return;
            }
            onItemClickListener.onMessageClick(v, position, msg);
        });

        countDown(afterTime);

    }

}
