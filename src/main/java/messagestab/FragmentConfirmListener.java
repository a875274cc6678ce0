/*
 * Bridges a popup's confirm button to the conversation fragment by forwarding the confirm click,
 * with the held fragment, to a static handler.
 */
package messagestab;

import com.zy.gamapp.dialogs.BaseXpopup;
import com.zy.gamapp.ui.chat.conversationfragment.ConversationFragment;

public final class FragmentConfirmListener implements BaseXpopup.ButtonClickListener {
    public final ConversationFragment fragment;

    public FragmentConfirmListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        ConversationFragment.onClearRecordsConfirmed(fragment);
    }

}
