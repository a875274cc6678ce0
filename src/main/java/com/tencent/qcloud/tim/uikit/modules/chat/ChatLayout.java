/*
 * Builds the chat screen entirely in code and routes its actions to an IM chat manager kit. The
 * constructor lays out four parts: the title bar, a stack of hidden strips, a weighted body with
 * the message list and floating views, and the input layout. Callers then need three calls before
 * loadChatMessages or sendMessage do any work: attachActivity, then initDefault (adapter,
 * long-press actions, input handler), then setChatInfo (which kit and provider). Input, pop-up
 * actions and panel switches all lead back into sendMessage, scrollToEnd or the registered
 * listeners. A forced group exit finishes the attached activity.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.showlive.model.services.room.callback.CommonCallback;
import com.tencent.qcloud.tim.uikit.base.UIChatKitCallBack;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.modules.bean.ReplyPreviewBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.IChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ChatLayoutEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.ISubMoneyMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.NewInputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.IChatMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.AirdropDetails;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.view.ChatTitleBarView;
import com.tencent.qcloud.tim.uikit.modules.view.AirdropView;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.PanelSwitchHelper;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.interfaces.listener.OnPanelChangeListener;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.IPanelView;
import com.tencent.qcloud.tim.uikit.simple.panel.android.panel.view.panel.PanelView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.qcloud.tuicore.view.HorizontalScrollTextView;
import com.tencent.qcloud.tuikit.tuigift.view.ComboClickView;
import com.zy.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's body: title bar, notice/risk/banner strips, the message list, the input layout and
 * the floating video/airdrop views. Messages are loaded and sent through the C2C or group chat manager
 * kit chosen by the chat info's type; a forced exit from a group closes the hosting activity.
 */
public class ChatLayout extends LinearLayout implements IChatLayout, GroupChatManagerKit.GroupNotifyHandler {

    /**
     * Null until setChatInfo runs. It also feeds the center title text in initGroupConfig.
     */
    private ChatInfo mChatInfo;
    /**
     * Null until setChatInfo gets a non-null chat info. While it is null, sendMessage returns
     * silently and loadChatMessages reports -1 to its callback.
     */
    private ChatManagerKit mChatManager;
    /**
     * Set only by attachActivity. initDefault casts it to AppCompatActivity for the input layout,
     * and onGroupForceExit finishes it.
     */
    private Activity mActivity;
    private ISubMoneyMessageListener mSubMoneyMessageListener;
    private ChatLayoutEventListener mChatLayoutEventListener;
    private OnSendMessageListener mSendMessageListener;
    private OnPanelChangeListener mOnPanelChangeListener;
    /**
     * Gets a Message on every toggle of the online panel: arg1 is 1 when the panel opens and 0
     * when it closes, and obj is mOnlineMembers.
     */
    private Handler.Callback mOnLinePanelShowListener;
    private OnClickListener mEntryClickListener;
    private PanelSwitchHelper mPanelSwitchHelper;
    /**
     * One list that is cleared and refilled, never replaced. The object handed out as msg.obj
     * therefore changes when showOnlineMember runs again.
     */
    private final List<GroupMemberInfo> mOnlineMembers = new ArrayList<>();

    private ChatTitleBarView mChatTitleBarView;
    private MessageLayout mMessageLayout;
    private NewInputLayout mInputLayout;
    public MessageListAdapter mAdapter;

    public LinearLayout llTitleBg;
    public ImageView ivTitleBg;
    public ImageView icSmallTitleArrow;
    private TextView mCenterContainer;
    private RelativeLayout mTopView;
    private TextView mCusNoticeLayout;
    private TextView mRiskTip;
    private HorizontalScrollTextView mTopScrollTip;
    private TextView mLivingView;
    private TextView mEntryView;
    private TextView mOnlineView;
    private ImageView mBgIv;
    private TextView mTvNext;
    private TextView mTvBottom;
    private ImageView mLoverTree;
    public FrameLayout bannerView;
    private Banner mBanner;
    private CircleIndicator mIndicator;
    public FrameLayout videoPanel;
    public FrameLayout videoShowContainer;
    public FrameLayout draggableFrameLayout;
    public AirdropView airdropView;
    private ComboClickView mClickComboView;
    private RecyclerView mGifEmojiRcv;
    private final BaseQuickAdapter<Emoji, BaseViewHolder> mGifEmojiAdapter = new GifEmojiAdapter();

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. Views are built by initViews rather than inflated, and
     * attrs only reach the superclass.
     */
    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initViews(context);
    }

    /**
     * The order of the four top-level addView calls sets the vertical order: title block, strips,
     * body, input.
     */
    private void initViews(Context context) {
        llTitleBg = new LinearLayout(context);
        llTitleBg.setOrientation(VERTICAL);
        addView(llTitleBg, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mChatTitleBarView = new ChatTitleBarView(context);
        llTitleBg.addView(mChatTitleBarView);
        ivTitleBg = new ImageView(context);
        ivTitleBg.setVisibility(GONE);
        llTitleBg.addView(ivTitleBg);
        icSmallTitleArrow = new ImageView(context);
        icSmallTitleArrow.setVisibility(GONE);
        llTitleBg.addView(icSmallTitleArrow);
        mCenterContainer = new TextView(context);
        // Tapping the center title opens or closes the online member panel through
        // toggleOnlineMemberPanel.
        mCenterContainer.setOnClickListener(v -> toggleOnlineMemberPanel());
        llTitleBg.addView(mCenterContainer);
        mOnlineView = new TextView(context);
        mOnlineView.setVisibility(GONE);
        llTitleBg.addView(mOnlineView);

        mTopView = new RelativeLayout(context);
        addView(mTopView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout strips = new LinearLayout(context);
        strips.setOrientation(VERTICAL);
        mTopView.addView(strips);
        // The strips stack in the order they are added: notice, risk tip, scrolling tip, living,
        // entry, banner. Each starts GONE until its show or set method runs.
        mCusNoticeLayout = stripText(context, strips);
        mRiskTip = stripText(context, strips);
        mTopScrollTip = new HorizontalScrollTextView(context);
        mTopScrollTip.setVisibility(GONE);
        strips.addView(mTopScrollTip);
        mLivingView = stripText(context, strips);
        mEntryView = stripText(context, strips);
        mEntryView.setText("家族管理中心");
        // The listener field is read at click time, so setEntryClickListener works whether it is
        // called before or after this.
        mEntryView.setOnClickListener(v -> {
            if (mEntryClickListener != null) mEntryClickListener.onClick(v);
        });
        bannerView = new FrameLayout(context);
        bannerView.setVisibility(GONE);
        strips.addView(bannerView);
        mBanner = new Banner(context);
        bannerView.addView(mBanner);
        mIndicator = new CircleIndicator(context);
        // The dot indicator sits over the banner at its bottom center.
        bannerView.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        RelativeLayout body = new RelativeLayout(context);
        // A height of 0 with weight 1 makes the body take all the height the title, strips and
        // input leave.
        addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mBgIv = new ImageView(context);
        mBgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background is added first, so the later children (message list, floating views) are
        // drawn over it.
        body.addView(mBgIv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMessageLayout = new MessageLayout(context);
        body.addView(mMessageLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvNext = new TextView(context);
        mTvNext.setVisibility(GONE);
        RelativeLayout.LayoutParams nextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nextLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(mTvNext, nextLp);
        mTvBottom = new TextView(context);
        mTvBottom.setVisibility(GONE);
        // The jump-to-bottom label scrolls the list to its newest message when tapped.
        mTvBottom.setOnClickListener(v -> scrollToEnd());
        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(mTvBottom, bottomLp);
        mLoverTree = new ImageView(context);
        mLoverTree.setVisibility(GONE);
        body.addView(mLoverTree);
        airdropView = new AirdropView(context, null);
        airdropView.setVisibility(GONE);
        RelativeLayout.LayoutParams airdropLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The airdrop view floats at the right edge, centered vertically over the messages.
        airdropLp.addRule(RelativeLayout.CENTER_VERTICAL);
        airdropLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(airdropView, airdropLp);
        // The video views nest three deep: the panel holds a frame that holds the container the
        // video goes into. Each is public for outside code to fill.
        videoPanel = new FrameLayout(context);
        videoPanel.setVisibility(GONE);
        body.addView(videoPanel);
        draggableFrameLayout = new FrameLayout(context);
        videoPanel.addView(draggableFrameLayout);
        videoShowContainer = new FrameLayout(context);
        draggableFrameLayout.addView(videoShowContainer);
        // The combo button is added after the jump-to-bottom label at the same bottom-end spot, so
        // it draws over the label when both are visible.
        mClickComboView = new ComboClickView(context);
        mClickComboView.setVisibility(GONE);
        RelativeLayout.LayoutParams comboLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        comboLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        comboLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(mClickComboView, comboLp);
        // A horizontal row of searched gif emojis, pinned to the bottom of the body just above the
        // input layout.
        mGifEmojiRcv = new RecyclerView(context);
        mGifEmojiRcv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mGifEmojiRcv.setAdapter(mGifEmojiAdapter);
        mGifEmojiRcv.setVisibility(GONE);
        RelativeLayout.LayoutParams gifLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gifLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        body.addView(mGifEmojiRcv, gifLp);

        mInputLayout = new NewInputLayout(context);
        addView(mInputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives the input layout a reference back to this view.
        mInputLayout.setChatLayout(this);
    }

    /**
     * Creates a hidden TextView, appends it to parent and returns it. Every strip except the
     * scrolling tip and the banner is built this way.
     */
    private static TextView stripText(Context context, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setVisibility(GONE);
        parent.addView(tv);
        return tv;
    }

    /**
     * Must run before initDefault. The activity stored here is cast to AppCompatActivity there.
     */
    public void attachActivity(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Wires the input layout to the activity/fragment and the message list to its adapter. */
    public void initDefault(MessageInfo pendingMessage, IChatMessage chatMessage) {
        // Each initDefault call makes a new adapter. The chat info's provider only uses it after
        // setChatInfo or the first page load attaches it.
        mAdapter = new MessageListAdapter(chatMessage);
        mMessageLayout.setAdapter(mAdapter);
        mMessageLayout.setPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            @Override
            public void onCopyClick(int position, MessageInfo msg) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the same text the list uses for the message
                // (MessageListAdapter.contentText) as plain text.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", MessageListAdapter.contentText(msg)));
            }

            @Override
            public void onDeleteMessageClick(int position, MessageInfo msg) {
                // Does nothing when there is no manager yet or the row has no IM message behind
                // it.
                if (mChatManager != null && msg.getTimMessage() != null) mChatManager.deleteMessage(msg.getTimMessage());
            }

            @Override
            public void onRevokeMessageClick(int position, MessageInfo msg) {
                // The row is marked revoked only after the server agrees; on failure the SDK's
                // error text is toasted and the row stays as it was.
                V2TIMManager.getMessageManager().revokeMessage(msg.getTimMessage(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        msg.setStatus(MessageInfo.MSG_STATUS_REVOKE);
                        if (mChatManager != null && mChatManager.getCurrentProvider() != null) {
                            // The provider pushes the changed status to the adapter so the row
                            // redraws as revoked.
                            mChatManager.getCurrentProvider().updateMessageInfo(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
            }

            @Override
            public void onReplyMessageClick(int position, MessageInfo msg) {
                ReplyPreviewBean reply = new ReplyPreviewBean();
                reply.setMessageId(msg.getId());
                String name = msg.getGroupNameCard();
                // The reply names the sender by group name card, falling back to the sender id
                // when the card is null or empty.
                reply.setMessageSender(name == null || name.isEmpty() ? msg.getFromUser() : name);
                reply.setMessageType(msg.getMsgType());
                reply.setMessageAbstract(MessageListAdapter.contentText(msg));
                reply.setMessageTime(msg.getMsgTime());
                mInputLayout.showReplyPreview(reply);
            }

            @Override
            public void onLikeEmoticon(MessageInfo msg) {
                if (mChatLayoutEventListener != null) mChatLayoutEventListener.onLikeEmoticon(msg);
            }
        });
        // chatMessage must be a Fragment and mActivity an AppCompatActivity, or these casts throw.
        mInputLayout.initDefault((androidx.appcompat.app.AppCompatActivity) mActivity, (Fragment) chatMessage);
        mInputLayout.setMessageHandler(new NewInputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo message) {
                // Messages typed in the input go through the same path as outside sends, never as
                // retries.
                ChatLayout.this.sendMessage(message, false);
            }

            @Override
            public void subMoneyMessage(MessageInfo message) {
                // A registered listener takes over money-costing messages, for example to check a
                // balance first; without one they go out as ordinary messages.
                if (mSubMoneyMessageListener != null) {
                    mSubMoneyMessageListener.subMoneyMessage(message);
                } else {
                    ChatLayout.this.sendMessage(message, false);
                }
            }

            @Override
            public void scrollToRcvEnd() {
                scrollToEnd();
            }
        });
        // The pending message goes out only if setChatInfo already ran. Otherwise mChatManager is
        // null and sendMessage drops it.
        if (pendingMessage != null) {
            sendMessage(pendingMessage, false);
        }
    }

    @Override
    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    /** Picks the chat manager kit for the chat type (2 = group) and makes it current. */
    public void setChatInfo(ChatInfo chatInfo) {
        // The field and the input layout are updated even for null. A null chat info then stops
        // here and leaves any earlier manager kit in place.
        mChatInfo = chatInfo;
        mInputLayout.setChatInfo(chatInfo);
        if (chatInfo == null) return;
        mChatManager = ChatManagerKit.getInstanceByChatInfo(chatInfo);
        mChatManager.setCurrentChatInfo(chatInfo);
        // Only group chats (type 2) register here as the group handler, which is how
        // onGroupForceExit gets called.
        if (chatInfo.getType() == 2) {
            GroupChatManagerKit.getInstance().setGroupHandler(this);
        }
        mChatTitleBarView.setUserName(chatInfo.getChatName());
        // If initDefault has not run yet, no adapter exists; the first page of loadChatMessages
        // attaches it later.
        if (mAdapter != null && mChatManager.getCurrentProvider() != null) {
            mChatManager.getCurrentProvider().setAdapter(mAdapter);
        }
    }

    public ChatManagerKit getChatManager() {
        return mChatManager;
    }

    /** Group chats: the member-level config is read by the group kit; the online count shows under the title; the input's more menu is the group's. */
    public void initGroupConfig() {
        // The center title shows the chat name, or empty text when no chat info is set.
        mOnlineView.setVisibility(VISIBLE);
        mInputLayout.configMenuData();
        mCenterContainer.setText(mChatInfo == null ? "" : mChatInfo.getChatName());
    }

    /** Private chats: no online count under the title. */
    public void initP2PConfig() {
        mOnlineView.setVisibility(GONE);
    }

    public void initMenu() {
        mMessageLayout.initPopActions(null);
    }

    /** Loads the page of messages older than lastMessage (the first page shows the kit's current list); callback gets 0 and the list, or the error code and text. */
    public void loadChatMessages(MessageInfo lastMessage, CommonCallback callback) {
        // Without setChatInfo there is no kit to ask, so the callback gets -1 and a short text
        // instead of data.
        if (mChatManager == null) {
            callback.onCallback(-1, "chat info not set");
            return;
        }
        // mAdapter must exist (initDefault first). The loading flag is on for the whole request.
        mAdapter.setLoadingStatus(true, true);
        mChatManager.loadChatMessages(lastMessage, new UIChatKitCallBack() {
            @Override
            public void onSuccess(Object data, boolean hasMore) {
                // Only the first page (lastMessage null) re-attaches the adapter and scrolls to
                // the newest message. Older pages keep the reader's position.
                if (lastMessage == null && mChatManager.getCurrentProvider() != null) mChatManager.getCurrentProvider().setAdapter(mAdapter);
                mAdapter.setLoadingStatus(false, hasMore);
                if (lastMessage == null) scrollToEnd();
                callback.onCallback(0, data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure loading stops but the second flag stays true, so another load can
                // still be attempted.
                mAdapter.setLoadingStatus(false, true);
                callback.onCallback(errCode, errMsg);
            }
        });
    }

    /** Sends through the chat manager; the send listener sees each message first. */
    public void sendMessage(MessageInfo message, boolean retry) {
        if (mChatManager == null || message == null) return;
        // The listener sees every message before it is handed to the kit, even if the send fails
        // later.
        if (mSendMessageListener != null) {
            mSendMessageListener.onSendMessage(message);
        }
        mChatManager.sendMessage(message, retry, new com.tencent.qcloud.tim.uikit.base.IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Failure only toasts the error text. The row's status is left to the kit.
                ToastUtil.toastShortMessage(errMsg);
            }
        });
        // Scrolls at once so the outgoing message is in view, then again in onSuccess when the
        // send completes.
        scrollToEnd();
    }

    public void scrollToEnd() {
        mMessageLayout.scrollToEnd();
    }

    @Override
    public void onGroupForceExit() {
        // Finishes the screen when the user is removed from the group. It does nothing when no
        // activity was attached.
        if (mActivity != null) mActivity.finish();
    }

    public void onKeyBoardPanelCreate(Fragment fragment) {
        // The helper is built once; later calls change nothing, so the first fragment passed here
        // owns it.
        if (mPanelSwitchHelper == null) {
            // The emoji panel under the input opens from the face button.
            View facePanel = mInputLayout.findViewById(com.tencent.qcloud.tim.uikit.R.id.face_container);
            // Only a PanelView can be told which button opens it. Any other view here is left
            // alone.
            if (facePanel instanceof PanelView) {
                ((PanelView) facePanel).setTriggerViewId(com.tencent.qcloud.tim.uikit.R.id.face_btn);
            }
            mPanelSwitchHelper = new PanelSwitchHelper.Builder(fragment)
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        // Each panel event first updates the input layout (when it has a handler)
                        // and is then forwarded to the outside listener, if any.
                        @Override
                        public void onKeyboard() {
                            mInputLayout.onKeyboard();
                            if (mOnPanelChangeListener != null) mOnPanelChangeListener.onKeyboard();
                        }

                        @Override
                        public void onNone() {
                            if (mOnPanelChangeListener != null) mOnPanelChangeListener.onNone();
                        }

                        @Override
                        public void onPanel(IPanelView panel) {
                            mInputLayout.onPanel(panel);
                            if (mOnPanelChangeListener != null) mOnPanelChangeListener.onPanel(panel);
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panel, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (mOnPanelChangeListener != null) {
                                mOnPanelChangeListener.onPanelSizeChange(panel, portrait, oldWidth, oldHeight, width, height);
                            }
                        }
                    })
                    .build();
            // The input layout gets the same helper so its buttons can open and close panels.
            mInputLayout.setPanelSwitchHelper(mPanelSwitchHelper);
        }
    }

    public PanelSwitchHelper getPanelSwitchHelper() {
        return mPanelSwitchHelper;
    }

    /** True when the panel switcher took the back press (a panel or the keyboard was closed). */
    public boolean hookSystemBackByPanelSwitcher() {
        // Returns false before onKeyBoardPanelCreate, so the system handles back as usual.
        return mPanelSwitchHelper != null && mPanelSwitchHelper.hookSystemBackByPanelSwitcher();
    }

    public void onPause() {
        // Leaving the screen closes the keyboard and stops the scrolling tip's animation.
        mInputLayout.hideSoftInput();
        mTopScrollTip.stopScroll();
    }

    public void onResume() {
        // Redraws every row on return, for example to pick up changes made while paused.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    // ---- title bar ----
    public ChatTitleBarView getChatTitleBarView() { return mChatTitleBarView; }
    public View getTitleBar() { return llTitleBg; }
    public void setTitleBarPaddingTop(int top) {
        // Only the top padding changes, for example to the status bar height so the title clears
        // it.
        llTitleBg.setPadding(llTitleBg.getPaddingLeft(), top, llTitleBg.getPaddingRight(), llTitleBg.getPaddingBottom());
    }
    public void setUserName(String name) { mChatTitleBarView.setUserName(name); }
    public void setUserNameColor(String color) { mChatTitleBarView.setUserNameColor(color); }
    public void setIvVipVisible(int visible) { mChatTitleBarView.setIvVipVisible(visible); }
    public void showIvOfficial(boolean show) { mChatTitleBarView.showIvOfficial(show); }
    public void setIsShowOnline(boolean online) { mChatTitleBarView.setIsShowOnline(online); }
    public void setCity(String city) { mChatTitleBarView.setCity(city); }
    public void setLeftHeader(String url) { mChatTitleBarView.setLeftHead(url); }
    public void setCloseNum(String closeNum) { mChatTitleBarView.setCloseNum(closeNum); }
    public void loadIntimacyImg(Object res) { mChatTitleBarView.loadIntimacyImg(res); }
    public void setUserClickListener(OnClickListener l) { mChatTitleBarView.setUserClickListener(l); }
    public ImageView getRightMenu() { return mChatTitleBarView.getRightMenu(); }
    public View getCenterContainer() { return mCenterContainer; }

    /** The skin stage picks the title bar's background: 0 keeps the plain bar. */
    public void setCloseNumStage(int stage) {
        // Only the sign of the stage matters here: stage 3 shows the background image, and 0 or a
        // negative stage hides it.
        ivTitleBg.setVisibility(stage > 0 ? VISIBLE : GONE);
    }

    // ---- strips over the list ----
    public View getTopView() { return mTopView; }
    public TextView getCusNoticeLayout() { return mCusNoticeLayout; }
    /**
     * Shows the notice strip with the given text; hideNotice hides it again without clearing the
     * text.
     */
    public void showNotice(String text) { mCusNoticeLayout.setText(text); mCusNoticeLayout.setVisibility(VISIBLE); }
    public void hideNotice() { mCusNoticeLayout.setVisibility(GONE); }
    public void setRiskTip(CharSequence text) { mRiskTip.setText(text); }
    public void setRiskTipVisible(int visible) { mRiskTip.setVisibility(visible); }
    public HorizontalScrollTextView getTopScrollTip() { return mTopScrollTip; }
    /**
     * visible takes a View visibility constant. The text is set whichever constant is passed.
     */
    public void showLiving(int visible, String text) { mLivingView.setText(text); mLivingView.setVisibility(visible); }
    public void setLivingClick(OnClickListener l) { mLivingView.setOnClickListener(l); }
    public void showEntry() { mEntryView.setVisibility(VISIBLE); }
    public void setEntryClickListener(OnClickListener l) { mEntryClickListener = l; }
    public View getBannerLayout() { return bannerView; }
    public Banner getBanner() { return mBanner; }
    public CircleIndicator getIndicator() { return mIndicator; }

    // ---- online members ----
    public void showOnlineMember(List<GroupMemberInfo> members) {
        mOnlineMembers.clear();
        if (members != null) mOnlineMembers.addAll(members);
        // The count label shows the list size: 12 members show "12", and a null list shows "0".
        mOnlineView.setText(String.valueOf(mOnlineMembers.size()));
    }

    public boolean isShowOnlineMemberPanel() {
        // The count label's selected state records whether the online panel is open.
        return mOnlineView.isSelected();
    }

    public void setOnLinePanelShowListener(Handler.Callback l) { mOnLinePanelShowListener = l; }

    private void toggleOnlineMemberPanel() {
        // The state flips before the Message is built, so arg1 gives the new state: closed to open
        // sends 1.
        mOnlineView.setSelected(!mOnlineView.isSelected());
        if (mOnLinePanelShowListener != null) {
            Message msg = Message.obtain();
            msg.arg1 = mOnlineView.isSelected() ? 1 : 0;
            msg.obj = mOnlineMembers;
            mOnLinePanelShowListener.handleMessage(msg);
        }
    }

    // ---- list, input, floating views ----
    public MessageLayout getMessageLayout() { return mMessageLayout; }
    public NewInputLayout getInputLayout() { return mInputLayout; }
    public TextView getTvNextView() { return mTvNext; }
    public TextView getTvBottom() { return mTvBottom; }
    public ImageView getBgIv() { return mBgIv; }
    public ComboClickView getClickComboView() { return mClickComboView; }

    public void setLoverTree(String iconUrl) {
        // A null or empty URL hides the image. Otherwise it is shown and Glide loads the icon into
        // it.
        mLoverTree.setVisibility(iconUrl == null || iconUrl.isEmpty() ? GONE : VISIBLE);
        if (mLoverTree.getVisibility() == VISIBLE) Glide.with(this).load(iconUrl).into(mLoverTree);
    }

    public void setAirdropViewData(AirdropDetails details) {
        // A null details object hides the airdrop view. Otherwise its data is set and it is shown.
        airdropView.setVisibility(details == null ? GONE : VISIBLE);
        if (details != null) airdropView.setData(details);
    }

    public void setSearchGiftEmojiData(List<Emoji> list) {
        mGifEmojiAdapter.setList(list);
        // The row is hidden when the list is null or empty, and shown otherwise.
        mGifEmojiRcv.setVisibility(list == null || list.isEmpty() ? GONE : VISIBLE);
    }

    public void hideGifEmojiRcv() {
        mGifEmojiRcv.setVisibility(GONE);
    }

    public void setFaceOnItemClickListener(OnItemClickListener l) {
        mGifEmojiAdapter.setOnItemClickListener(l);
    }

    public void setSubMoneyMessageListener(ISubMoneyMessageListener l) { mSubMoneyMessageListener = l; }
    /** Title clicks go to the listener here; avatar and emoticon clicks come from the message list. */
    public void setChatLayoutEventListener(ChatLayoutEventListener l) {
        mChatLayoutEventListener = l;
        mMessageLayout.setChatLayoutEventListener(l);
        // The title bar click reads the field at click time and forwards to the listener if one is
        // set.
        mChatTitleBarView.setOnClickListener(v -> {
            if (mChatLayoutEventListener != null) mChatLayoutEventListener.onTitleClickListener();
        });
    }
    public void setSendMessageListener(OnSendMessageListener l) {
        mSendMessageListener = l;
        // The same listener is also given to the input layout.
        mInputLayout.setOnSendMessageListener(l);
    }
    public void setOnPanelChangeListener(OnPanelChangeListener l) { mOnPanelChangeListener = l; }

    /** The searched gif emojis over the input: one image per emoji, loaded from its url. */
    private static class GifEmojiAdapter extends BaseQuickAdapter<Emoji, BaseViewHolder> {
        GifEmojiAdapter() {
            // Layout id 0 because onCreateDefViewHolder builds each item view in code instead of
            // inflating one.
            super(0);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Converts 64 dp to pixels: density 2.0 gives 128 px and 3.0 gives 192 px, for a
            // square cell.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            ImageView iv = new ImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return createBaseViewHolder(iv);
        }

        @Override
        protected void convert(BaseViewHolder holder, Emoji item) {
            // The item view is the ImageView built in onCreateDefViewHolder, so the cast holds.
            // Glide loads the emoji's image url into it.
            Glide.with(holder.itemView).load(item.getImageUrl()).into((ImageView) holder.itemView);
        }
    }
}
