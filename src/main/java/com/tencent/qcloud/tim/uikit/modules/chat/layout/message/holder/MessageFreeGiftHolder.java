/*
 * Renders a free-gift card message with a status line that shows a countdown, an invalid label or
 * a used label. layoutViews parses the card's JSON expand field for an icon and expireTime, checks
 * the cloud custom data for a used state, and then starts a per-position countdown on the shared
 * TimerDispatchHelper when time remains. The send button forwards to the item click listener in
 * every state except when the message or its custom payload fails to parse.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.JsonUtils;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.bean.CloudCustomDataBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

import java.util.Locale;

public class MessageFreeGiftHolder extends MessageEmptyHolder{

    private TextView tvSend;
    private TextView tvDescribe;
    private TextView tvContent;
    private TextView tvTime;
    private ImageView ivGif;

    public MessageFreeGiftHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_free_gift;
    }

    @Override
    public void initVariableViews() {
        tvSend = rootView.findViewById(R.id.tvSend);
        tvDescribe = rootView.findViewById(R.id.tvDescribe);
        tvContent  = rootView.findViewById(R.id.tvContent);
        tvTime = rootView.findViewById(R.id.tvTime);
        ivGif = rootView.findViewById(R.id.ivGif);
    }

    /**
     * Same split as the call card but without parentheses; 3725 seconds gives "01:02:05后失效" and 59
     * seconds gives "00:59后失效".
     */
    private String formatTimeText(int duration){
        String timeStr;
        int hour = duration / 3600;
        int min  = (duration % 3600)/60;
        int sec  = (duration % 3600)%60;
        if (hour > 0) {
            timeStr = String.format(Locale.CHINA,"%02d:%02d:%02d后失效", hour, min, sec);
        }else {
            timeStr = String.format(Locale.CHINA,"%02d:%02d后失效", min, sec);
        }

        return timeStr;
    }

    /**
     * Replaces any timer already named for this position, then updates tvTime once per callback
     * with times minus the elapsed duration.
     */
    public void countDown(int times){

        TimerDispatchHelper.getInstance().removeTimer("notify_msg_free_gift" + getLayoutPosition());

        TimerDispatchHelper.getInstance().addTimer("notify_msg_free_gift" + getLayoutPosition(), times, new TimerDispatchHelper.OnTimerDispatchListener() {
            @Override
            public void onExecution(String timerName, int duration) {
                if (!timerName.equals("notify_msg_free_gift" + getLayoutPosition())){
                    return;
                }

                int remMin = times - duration;
                tvTime.setText(formatTimeText(remMin));
            }

            @Override
            public void onTimeEnd(String timerName) {
                // Removes the finished timer by the name it fired under before the position check,
                // so a timer whose row has since moved is still cleaned up.
                TimerDispatchHelper.getInstance().removeTimer(timerName);
                if (!timerName.equals("notify_msg_free_gift" + getLayoutPosition())){
                    return;
                }
                tvTime.setText("已失效");
            }
        });

    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        if (!validateMessage(msg)) {
            return;
        }

        TipCustomMessage tipCustomMessage = parseCustomMessage(msg);

        if (tipCustomMessage == null){
            return;
        }

        tvDescribe.setText(tipCustomMessage.getDescribe() + "");
        tvContent.setText(tipCustomMessage.getContent() + "");

        // Wired before the state checks, so the send button stays clickable on invalid and used
        // cards; any gating happens in the listener.
        tvSend.setOnClickListener(v -> onItemClickListener.onMessageClick(v, position, msg));

        // Stops a countdown left from this position's earlier bind; the used and invalid branches
        // below leave no timer running.
        TimerDispatchHelper.getInstance().removeTimer("notify_msg_free_gift" + getLayoutPosition());

        String jsonArguments = tipCustomMessage.getExpand();

        if (jsonArguments == null){
            tvTime.setText("已失效");
            return;
        }
        String iconUrl = JsonUtils.getString(jsonArguments, "iconUrl");

        GlideEngine.loadImage(ivGif, iconUrl);

        //判断是否被使用过
        CloudCustomDataBean customData = MessageInfoUtil.getCloudCustomData(msg.getTimMessage());
        if (customData != null){
            // Message state 1 in the cloud custom data takes priority over the expiry check.
            if (customData.getMsgState() == 1){
                tvTime.setText("已使用");
                return;
            }
        }

        //判断是否过期
        long expireTime = JsonUtils.getLong(jsonArguments, "expireTime") - System.currentTimeMillis();
        if (expireTime <= 0){
            tvTime.setText("已失效");
            return;
        }

        // Milliseconds left are truncated to whole seconds before formatting and before starting
        // the countdown.
        int afterTime = (int) (expireTime / 1000);
        tvTime.setText(formatTimeText(afterTime));
        countDown(afterTime);

    }

}
