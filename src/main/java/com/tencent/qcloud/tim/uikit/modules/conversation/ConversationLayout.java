/*
 * initDefault builds the views once and then, on every call, initialises ConversationManagerKit,
 * registers the IM listener and loads. Loaded or changed data flows through showRows, which merges
 * the kit's visible rows with its must-show rows, sorts them and hands the copy to the adapter.
 * Until initDefault has run, the adapter is null: refreshList still loads and posts its event, but
 * nothing is shown, and scrolling does nothing. The listener added in initDefault is removed on
 * detach.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import eventbus.EventBusHelper;

/**
 * The conversation list of the chat kit: the signed-in user's conversations from
 * ConversationManagerKit with the entry rows that always show, in a pull-to-refresh list that
 * follows the IM's conversation changes. Tells the screen how a load went: MessageEvent 15 loaded,
 * 13 no chats yet, 14 failed (with the IM's error code).
 */
public class ConversationLayout extends FrameLayout {
    /** Told when the user pulls the list down or up. */
    public OnRefreshLoadMoreListener onRefreshLoadMoreListener;
    private SmartRefreshLayout refreshLayout;
    private ConversationListLayout conversationList;
    private ConversationListAdapter adapter;
    /**
     * Both callbacks pass the conversations the IM reports, so the kit merges them before the rows
     * are rebuilt.
     */
    private final V2TIMConversationListener changes = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            showRows(conversationList);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            showRows(conversationList);
        }
    };

    public ConversationLayout(Context context) {
        super(context);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the list and loads it. */
    public void initDefault() {
        // The guard keeps a second call from adding a second list, while the kit, listener and
        // load still run again.
        if (conversationList == null) {
            refreshLayout = new SmartRefreshLayout(getContext());
            conversationList = new ConversationListLayout(getContext());
            adapter = new ConversationListAdapter();
            conversationList.setAdapter(adapter);
            refreshLayout.addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    refreshList();
                    if (onRefreshLoadMoreListener != null) onRefreshLoadMoreListener.onRefresh(layout);
                    // finishRefresh is called at once, without waiting for loadConversation's
                    // callback.
                    layout.finishRefresh();
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    // Pulling up only forwards to the outer listener; this layout loads no further
                    // page itself.
                    if (onRefreshLoadMoreListener != null) onRefreshLoadMoreListener.onLoadMore(layout);
                    layout.finishLoadMore();
                }
            });
        }
        ConversationManagerKit.getInstance().init();
        V2TIMManager.getConversationManager().addConversationListener(changes);
        refreshList();
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    public ConversationListAdapter getConversationListAdapter() {
        return adapter;
    }

    /** Loads the user's conversations again and shows them. */
    public void refreshList() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Emptiness is read from the kit's visible list only, so must-show entry rows
                // don't count. With zero chats and two entry rows, the event is 13.
                boolean empty = ConversationManagerKit.getInstance().getUiShowConversationList().isEmpty();
                showRows(null);
                EventBusHelper.getInstance().post(new MessageEvent(empty ? 13 : 15));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the shown rows stay as they were.
                EventBusHelper.getInstance().post(new MessageEvent(14, errCode));
            }
        });
    }

    /** Shows the kit's rows, with changed conversations put in first, and the entry rows. */
    private void showRows(List<V2TIMConversation> changed) {
        if (adapter == null) return;
        ConversationManagerKit kit = ConversationManagerKit.getInstance();
        // null means a full reload, so there are no changes to merge.
        if (changed != null) kit.onRefreshConversation(changed);
        // This copy lets adding and sorting leave the kit's own list untouched.
        List<ConversationInfo> rows = new ArrayList<>(kit.getUiShowConversationList());
        rows.addAll(kit.getMustShowConversationList());
        // The order comes from ConversationInfo's natural ordering, so entry rows are sorted in
        // among the chats rather than appended.
        Collections.sort(rows);
        adapter.onDataSourceChanged(rows);
    }

    /** Scrolls to the next row with unread messages below the first one shown (back to the top after the last). */
    public void scrollToUnreadMessagePos() {
        if (adapter == null) return;
        List<ConversationInfo> rows = adapter.getDataSource();
        androidx.recyclerview.widget.LinearLayoutManager manager = (androidx.recyclerview.widget.LinearLayoutManager) conversationList.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        // If no row is shown, first is -1 and the search starts at row 0. For example, with the
        // first visible row at 3 and unread rows 2 and 7, it scrolls to 7.
        for (int i = Math.max(first + 1, 0); i < rows.size(); i++) {
            if (rows.get(i).getUnRead() > 0) {
                // An offset of 0 puts the found row at the top of the list.
                manager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
        // This is the wrap-around pass. With the first visible row at 7 and unread rows 2 and 7,
        // the search from row 8 finds nothing, so it lands on 2. If no row is unread, nothing
        // moves.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getUnRead() > 0) {
                manager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This pairs with the addConversationListener call in initDefault, so the callbacks stop
        // once the view is off screen.
        V2TIMManager.getConversationManager().removeConversationListener(changes);
    }
}
