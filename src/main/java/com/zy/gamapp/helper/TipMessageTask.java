/*
 * Adds a tip message to the chat with one user after the delay set by TRTCCallHelperClosure5. The
 * background step does nothing. onSuccess builds a TipMessage of data type 8 holding the dialog
 * tip and the current user's id, and serializes it with Gson. It then makes that user's
 * conversation current and sends the message through C2CChatManagerKit with the same flags as the
 * not-connected message.
 */
package com.zy.gamapp.helper;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipMessage;
import app.util.ThreadUtils;

public class TipMessageTask extends ThreadUtils.ThreadTask<Object> {
    public final String val$dialogTip;
    public final TRTCCallHelperClosure5 this$1;

    public TipMessageTask(TRTCCallHelperClosure5 callback, String str) {
        this.this$1 = callback;
        this.val$dialogTip = str;
    }

    @Override
    public void onSuccess(Object obj) {
        TipMessage tipMessage = new TipMessage();
        tipMessage.setContent(this.val$dialogTip);
        tipMessage.setDataType(8);
        tipMessage.setUserId(UserInfo.getInstance().getUserId());
        MessageInfo buildTipMessage = MessageInfoUtil.buildTipMessage(GsonUtils.toJson(tipMessage), false);
        C2CChatManagerKit.getInstance().setCurrentChatInfo(this.this$1.this$0.getChatInfo(this.this$1.val$userId));
        C2CChatManagerKit.getInstance().sendMessage(buildTipMessage, false, true, null);
    }

    @Override
    public Object doInBackground() throws Throwable {
        // No background result is needed, since onSuccess ignores its argument.
        return null;
    }
}
