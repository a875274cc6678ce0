/*
 * Hosts the chat's message rows and holds the per-chat state those rows read while binding: avatar
 * frames, bubble names, text colours, the read and reward switches, and the card JSON for the
 * header. The look setters redraw the whole list. The click listener and the lifecycle owner reach
 * the MessageListAdapter whether they are set before or after the adapter. initPopActions has to
 * run for a message before getPopActions is shown as that message's menu, and each entry calls
 * back through the pop-action listener when it is tapped. A scroll that settles at the top asks
 * the load-more handler for older messages.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IMChatCardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: a vertical RecyclerView over a {@link MessageListAdapter}. It keeps the
 * looks the rows take (head-dress frames, bubble names, content colours, read and reward marks),
 * the listeners rows report clicks to, the long-press menu of a message, and asks for older
 * messages when scrolled to the top.
 */
public class MessageLayout extends RecyclerView {

    /** Clicks inside message rows; a listener overrides those it handles. */
    public interface OnItemClickListener {
        default void onMessageClick(View view, int position, MessageInfo messageInfo) {
        }

        default void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
        }

        default void onUserIconClick(View view, int position, MessageInfo messageInfo) {
        }

        default void onUserIconLongClick(View view, int position, MessageInfo messageInfo) {
        }

        default void onMessageNameClick(View view, int position, MessageInfo messageInfo) {
        }

        default void onMessageContentClick(MessageInfo messageInfo, String type, String content) {
        }

        default void onMessageGetSeverClick(View view, int position, MessageInfo messageInfo, String type) {
        }

        default void onMessageUrlClick(View view, int position, MessageInfo messageInfo, String url) {
        }

        default void onFamilyNameClick(int familyId) {
        }

        default void onMessageIntentClick(View view, int position, String intentId) {
        }

        default void onMessageIntentClick(View view, int position, String intentId, String extra) {
        }

        default void onCallClick(int callType) {
        }

        default void onMessageReply(View view, int position, int replyType, String content) {
        }

        default void onReEditRevokeMessage(View view, int position, MessageInfo messageInfo) {
        }

        default void onMessageExpandClick(View view, int figure, int position, int fromUserId, int toUserId) {
        }

        default void onMessageSendGiftClick(View view, int position, MessageInfo messageInfo) {
        }
    }

    /** What the long-press menu's entries do with the message. */
    public interface OnPopActionClickListener {
        void onCopyClick(int position, MessageInfo msg);

        void onDeleteMessageClick(int position, MessageInfo msg);

        void onRevokeMessageClick(int position, MessageInfo msg);

        void onReplyMessageClick(int position, MessageInfo msg);

        void onLikeEmoticon(MessageInfo msg);
    }

    /** Asked for older messages when the list is scrolled to its top. */
    public interface OnLoadMoreHandler {
        void loadMore();
    }

    private OnItemClickListener mOnItemClickListener;
    private OnPopActionClickListener mOnPopActionClickListener;
    private OnLoadMoreHandler mLoadMoreHandler;
    private ChatLayoutEventListener mChatLayoutEventListener;
    private IMChatCardListener mChatCardListener;
    private LifecycleOwner mLifecycleOwner;
    /**
     * Rebuilt by each initPopActions call and handed out unchanged by getPopActions.
     */
    private final List<PopMenuAction> mPopActions = new ArrayList<>();
    /**
     * Parsed by the adapter each time it binds the header row; null or empty shows no card.
     */
    private String mCardData;
    private String mAvatarHeaddress = "";
    private String mFriendAvatarHeaddress = "";
    private String mLeftBubbleName = "";
    private String mRightBubbleName = "";
    private int mLeftChatContentFontColor;
    private int mRightChatContentFontColor;
    private boolean mIsVip;
    private boolean mShowRead;
    private boolean mShowReward;

    public MessageLayout(@NonNull Context context) {
        this(context, null);
    }

    public MessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stacking from the end keeps a short chat against the bottom, next to the input, instead
        // of at the top.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs each time a scroll comes to rest with no room left to scroll up, so
                // repeated scrolls at the top call loadMore again; the handler decides whether a
                // load is already running.
                if (newState == SCROLL_STATE_IDLE && mLoadMoreHandler != null && !canScrollVertically(-1)) {
                    mLoadMoreHandler.loadMore();
                }
            }
        });
    }

    /**
     * This cast means every caller of this override assumes a MessageListAdapter. scrollToEnd and
     * refresh call super.getAdapter() instead, so they work with any adapter.
     */
    @Override
    public MessageListAdapter getAdapter() {
        return (MessageListAdapter) super.getAdapter();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Hands over the listener and lifecycle owner stored earlier, so they may be set before
        // the adapter. A null value is not passed on, so the adapter keeps its own.
        super.setAdapter(adapter);
        if (adapter instanceof MessageListAdapter) {
            MessageListAdapter messageAdapter = (MessageListAdapter) adapter;
            if (mOnItemClickListener != null) messageAdapter.setOnItemClickListener(mOnItemClickListener);
            if (mLifecycleOwner != null) messageAdapter.setLifecycleOwner(mLifecycleOwner);
        }
    }

    /**
     * The last position is the count minus one. With the header at row 0, three messages give four
     * rows and a scroll to position 3. An empty adapter does nothing.
     */
    public void scrollToEnd() {
        Adapter<?> adapter = super.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Builds the long-press menu for the message: copy for text, reply, collect for gif emoticons, revoke for own sent ones, delete. */
    public void initPopActions(MessageInfo msg) {
        // Clearing first keeps the previous message's entries out of this menu; for a null message
        // the menu stays empty.
        mPopActions.clear();
        if (msg == null) {
            return;
        }
        // Entries are added in menu order, and the int passed to action picks which listener
        // method the entry calls.
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            mPopActions.add(action(R.string.copy_action, msg, 0));
        }
        mPopActions.add(action(R.string.replay_action, msg, 3));
        if (msg.getMsgType() == 529) {
            mPopActions.add(action(R.string.collect_action, msg, 4));
        }
        // Revoke is offered only for own messages whose status is send success; pending or failed
        // sends do not get it.
        if (msg.isSelf() && msg.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS) {
            mPopActions.add(action(R.string.revoke_action, msg, 2));
        }
        mPopActions.add(action(R.string.delete_action, msg, 1));
    }

    private PopMenuAction action(int nameRes, MessageInfo msg, int kind) {
        // The label is read from resources now. The listener and the position are looked up only
        // when the entry is tapped, so a listener set later is still used.
        return new PopMenuAction(getContext().getString(nameRes), () -> {
            OnPopActionClickListener l = mOnPopActionClickListener;
            if (l == null) return;
            // This is the message's index in the provider's data, not its adapter row: a message
            // at index 2 sits in row 3, behind the header. It is -1 with no adapter or when the
            // message is no longer in the list.
            int position = getAdapter() == null ? -1 : getAdapter().indexOf(msg);
            // Kinds 0 to 3 pick copy, delete, revoke and reply; kind 4, and any other value,
            // reports a liked emoticon.
            switch (kind) {
                case 0: l.onCopyClick(position, msg); break;
                case 1: l.onDeleteMessageClick(position, msg); break;
                case 2: l.onRevokeMessageClick(position, msg); break;
                case 3: l.onReplyMessageClick(position, msg); break;
                default: l.onLikeEmoticon(msg); break;
            }
        });
    }

    /**
     * Returns the live list, which the next initPopActions call clears and refills.
     */
    public List<PopMenuAction> getPopActions() {
        return mPopActions;
    }

    public OnPopActionClickListener getPopActionClickListener() {
        return mOnPopActionClickListener;
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        mOnPopActionClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Unlike setAdapter, this forwards null too, which clears the adapter's listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (getAdapter() != null) getAdapter().setOnItemClickListener(listener);
    }

    /**
     * With a null handler, reaching the top loads nothing.
     */
    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public ChatLayoutEventListener getChatLayoutEventListener() {
        return mChatLayoutEventListener;
    }

    public void setChatLayoutEventListener(ChatLayoutEventListener listener) {
        mChatLayoutEventListener = listener;
    }

    public IMChatCardListener getIChatCardListener() {
        return mChatCardListener;
    }

    public void setIChatCardListener(IMChatCardListener listener) {
        mChatCardListener = listener;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
        if (getAdapter() != null) getAdapter().setLifecycleOwner(owner);
    }

    /** The peer's card (chat detail JSON) shown at the top of the list. */
    public String getCardData() {
        return mCardData;
    }

    /**
     * Redraws every row so that the header parses the new card.
     */
    public void setCardData(String cardData) {
        mCardData = cardData;
        refresh();
    }

    public String getAvatarHeaddress() {
        return mAvatarHeaddress;
    }

    /** The head-dress frame drawn over the own avatar. */
    public void setAvatarHeaddress(String url) {
        // Each look setter redraws all rows, so setting several in a row rebinds the list each
        // time.
        mAvatarHeaddress = url;
        refresh();
    }

    public String getFriendAvatarHeaddress() {
        return mFriendAvatarHeaddress;
    }

    /** The head-dress frame drawn over the peer's avatar. */
    public void setFriendAvatarHeaddress(String url) {
        mFriendAvatarHeaddress = url;
        refresh();
    }

    public String getLeftBubbleName() {
        return mLeftBubbleName;
    }

    public void setLeftBubbleName(String name) {
        mLeftBubbleName = name;
        refresh();
    }

    public String getRightBubbleName() {
        return mRightBubbleName;
    }

    public void setRightBubbleName(String name) {
        mRightBubbleName = name;
        refresh();
    }

    public int getLeftChatContentFontColor() {
        return mLeftChatContentFontColor;
    }

    /** The peer's message text colour; 0 keeps the default. */
    public void setLeftChatContentFontColor(int color) {
        mLeftChatContentFontColor = color;
        refresh();
    }

    public int getRightChatContentFontColor() {
        return mRightChatContentFontColor;
    }

    /** The own message text colour; 0 keeps the default. */
    public void setRightChatContentFontColor(int color) {
        mRightChatContentFontColor = color;
        refresh();
    }

    public boolean isVip() {
        return mIsVip;
    }

    /**
     * Unlike the look setters, this one does not redraw the list.
     */
    public void setIsVip(boolean vip) {
        mIsVip = vip;
    }

    public boolean isShowRead() {
        return mShowRead;
    }

    /** Own messages show whether the peer read them. */
    public void setShowRead(boolean showRead) {
        mShowRead = showRead;
        refresh();
    }

    public boolean isShowReward() {
        return mShowReward;
    }

    public void setShowReward(boolean showReward) {
        mShowReward = showReward;
        refresh();
    }

    /**
     * Does nothing while no adapter is set; the stored values are read on the adapter's next bind.
     */
    private void refresh() {
        Adapter<?> adapter = super.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
