/*
 * Adapts a timer dispatch callback to the conversation fragment: when a timer ends, its dispatch
 * id is passed with the held fragment to a static handler.
 */
package messagestab;

import com.tencent.qcloud.tim.uikit.utils.TimerDispatchHelper;
import com.zy.gamapp.ui.chat.conversationfragment.ConversationFragment;

public final class ConversationTimerListener implements TimerDispatchHelper.OnTimerDispatchListener {
    public final ConversationFragment fragment;

    public ConversationTimerListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeEnd(String dispatchId) {
        ConversationFragment.onConversationTimerTick(fragment, dispatchId);
    }

}
