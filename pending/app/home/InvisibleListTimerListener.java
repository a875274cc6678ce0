/*
 * Restarts the conversation load when the polling timer ends. It reaches the presenter and
 * lifecycle owner through the ConversationCallback that scheduled it.
 */
package app.home;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;

public class InvisibleListTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ConversationCallback conversationCallback;

    public InvisibleListTimerListener(ConversationCallback callback) {
        this.conversationCallback = callback;
    }

    @Override
    public void onExecution(String str, int i) {
    }

    @Override
    public void onTimeEnd(String str) {
        // Only the tag that ConversationCallback registers triggers a reload. Because equals is
        // called on the argument, a null tag throws.
        if (str.equals("invisible_list")) {
            this.conversationCallback.presenter.loadConversations(this.conversationCallback.owner);
        }
    }
}
