/*
 * Handles the reply carrying a user id list and keeps that list refreshed by polling. On success
 * the shared static ConversationCommonHolder.userInvisible collection is rebuilt, and event 144 is
 * posted when ids arrive. A timer tagged "invisible_list" is then started. Its
 * InvisibleListTimerListener calls loadConversations again, which leads back here.
 */
package app.home;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCommonHolder;
import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.model.responseBean.ConversationResponse;
import com.zy.gamapp.network.ResultCallback;
import eventbus.EventBusHelper;

public class ConversationCallback extends ResultCallback<ConversationResponse> {
    public final HomePresenter presenter;
    public final LifecycleOwner owner;

    public ConversationCallback(HomePresenter homePresenter, LifecycleOwner lifecycleOwner) {
        this.presenter = homePresenter;
        this.owner = lifecycleOwner;
    }

    @Override
    public void onSuccess(ConversationResponse conversationResponse) {
        if (!(conversationResponse == null || conversationResponse.getResponseBean() == null)) {
            // Cleared before the null check below, so a response whose id list is null empties the
            // collection and posts no event.
            ConversationCommonHolder.userInvisible.clear();
            if (((ConversationResponse) conversationResponse.getResponseBean()).getUserIdList() != null) {
                ConversationCommonHolder.userInvisible.addAll(((ConversationResponse) conversationResponse.getResponseBean()).getUserIdList());
                EventBusHelper.getInstance().post(new MessageEvent(144));
            }
        }
        // Runs even when the response or its body is null, so polling continues. onFailure
        // schedules nothing, so one failed request ends the loop.
        TimerDispatchHelper.getInstance().addTimer("invisible_list", 600, new InvisibleListTimerListener(this));
    }

    @Override
    public void onFailure(int i, String str) {
    }
}
