/*
 * Turns the chat provider's message list into rows with one extra header row in front, so every
 * message sits one position after its index in the provider's data. The provider changes the data
 * and then calls notifyDataSourceChanged, which turns data indices and counts into row
 * notifications with that offset. Each row's view type is its message type, which picks a tip
 * holder, a holder from MessageBaseHolder.Factory, or the plain row built here. Plain rows and the
 * header take their looks, card and switches from the MessageLayout captured on attach.
 * contentText gives each message its one-line text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.FamilyMessageTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHeaderHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.NewMemberTipsHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage;
import com.zy.gamapp.model.responseBean.ChatDetailResponse;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a chat: one per message of the {@link ChatProvider} it shows (the provider links
 * itself in {@link ChatProvider#setAdapter}). A row has the sender's avatar with its head-dress
 * frame, the name in group chats, the content, the time when it is over five minutes after the
 * previous message and, for own messages when the message layout asks for it, the read mark.
 * Row 0 is the header: older messages loading, or, once all are loaded, the peer's card that the
 * message layout holds; message rows follow from position 1.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the kinds passed to notifyDataSourceChanged. REFRESH, and any value not handled
     * there, redraws all rows.
     */
    public static final int DATA_CHANGE_TYPE_REFRESH = 0;
    public static final int DATA_CHANGE_TYPE_ADD_BACK = 1;
    public static final int DATA_CHANGE_TYPE_ADD_FRONT = 2;
    public static final int DATA_CHANGE_TYPE_DELETE = 3;
    public static final int DATA_CHANGE_TYPE_UPDATE = 4;
    public static final int DATA_CHANGE_TYPE_LOAD = 5;

    /**
     * View type returned only for position 0.
     */
    public static final int MSG_TYPE_HEADER_VIEW = -99;

    /**
     * Message times are in seconds, so this is five minutes: messages at 1000 and 1300 share a
     * time label, while 1000 and 1301 do not.
     */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    /** The provider whose messages are shown; set when the provider takes this adapter. */
    public ChatProvider iChatProvider;
    /**
     * Null when built with the boolean constructor; then no time colour is applied.
     */
    private final IChatMessage mChatMessage;
    private final boolean mHideAvatar;
    /**
     * Set on attach to a MessageLayout. Until then, or when attached to another RecyclerView, rows
     * use defaults: no avatar frame, black text, no read mark and no card.
     */
    private MessageLayout mMessageLayout;
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private LifecycleOwner mLifecycleOwner;
    private boolean mLoading;
    /**
     * Starts true, so the header shows no card until setLoadingStatus reports that nothing more is
     * left to load.
     */
    private boolean mMore = true;

    public MessageListAdapter(IChatMessage chatMessage) {
        mChatMessage = chatMessage;
        // A null chat message keeps avatars shown.
        mHideAvatar = chatMessage != null && chatMessage.hideAvatar();
    }

    public MessageListAdapter(boolean hideAvatar) {
        mChatMessage = null;
        mHideAvatar = hideAvatar;
    }

    private List<MessageInfo> data() {
        // Without a provider the list is empty, so the adapter shows only the header row.
        return iChatProvider == null ? Collections.emptyList() : iChatProvider.getDataSource();
    }

    /** The message of an adapter position; null for the header row. */
    public MessageInfo getItem(int position) {
        List<MessageInfo> list = data();
        // Rows 1 to size map to data indices 0 to size minus 1. With three messages, row 3 is
        // index 2, while rows 0 and 4 give null.
        return position >= 1 && position <= list.size() ? list.get(position - 1) : null;
    }

    public int indexOf(MessageInfo info) {
        // Returns a data index, not a row: add 1 for the adapter position. It is -1 when the
        // message is absent.
        return data().indexOf(info);
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, which is there even for an empty chat.
        return data().size() + 1;
    }

    /** Whether older messages are loading, and whether some are still left to load; the header shows the card only when neither. */
    public void setLoadingStatus(boolean loading, boolean more) {
        mLoading = loading;
        mMore = more;
        // Only the header row depends on these flags, so only it is rebound.
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Redraws after a change of the given kind; value is the changed position (update, delete) or count (add, load). */
    public void notifyDataSourceChanged(int type, int value) {
        // Positions are worked out from the current count, so the provider's data must already
        // hold the change.
        switch (type) {
            case DATA_CHANGE_TYPE_UPDATE:
                // The data index plus one is the row behind the header.
                notifyItemChanged(value + 1);
                break;
            case DATA_CHANGE_TYPE_DELETE:
                notifyItemRemoved(value + 1);
                break;
            case DATA_CHANGE_TYPE_ADD_BACK:
                // The new messages are the last value rows. With ten messages after adding two,
                // the count is 11, so rows 9 and 10 are inserted; max keeps the start from going
                // below 0. The list then scrolls so that they are visible.
                notifyItemRangeInserted(Math.max(0, getItemCount() - value), value);
                scrollToEnd();
                break;
            case DATA_CHANGE_TYPE_ADD_FRONT:
            case DATA_CHANGE_TYPE_LOAD:
                // Older messages go in right after the header, at row 1, and the list does not
                // scroll.
                notifyItemRangeInserted(1, value);
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Does nothing before the adapter is attached to a MessageLayout.
     */
    private void scrollToEnd() {
        if (mMessageLayout != null) mMessageLayout.scrollToEnd();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof MessageLayout) {
            mMessageLayout = (MessageLayout) recyclerView;
        }
    }

    /** The row kind is the message type: family tips (536) and new-member tips (546) get tip rows, the kinds
     * {@link MessageBaseHolder.Factory} knows their own rows, every other message the plain chat row. */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return MSG_TYPE_HEADER_VIEW;
        MessageInfo info = getItem(position);
        // A row with no message gets type 0.
        return info == null ? 0 : info.getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MSG_TYPE_HEADER_VIEW) {
            return new MessageHeaderHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_content_header, parent, false));
        }
        if (viewType == 536) return new FamilyMessageTipsHolder(parent);
        if (viewType == 546) return new NewMemberTipsHolder(parent);
        // The factory gets this adapter and decides by view type; when it returns null, the plain
        // row built below is used.
        RecyclerView.ViewHolder holder = MessageBaseHolder.Factory.getInstance(parent, this, viewType);
        return holder != null ? holder : new MessageViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MessageHeaderHolder) {
            MessageHeaderHolder header = (MessageHeaderHolder) viewHolder;
            // The card JSON is parsed again on every header bind; null or empty gives no card.
            String card = mMessageLayout == null ? null : mMessageLayout.getCardData();
            header.setChatDetailResponse(TextUtils.isEmpty(card) ? null : GsonUtils.fromJson(card, ChatDetailResponse.class));
            header.setImChatCardListener(mMessageLayout == null ? null : mMessageLayout.getIChatCardListener());
            header.setLifecycleOwner(mLifecycleOwner);
            header.setLoadingStatus(mLoading, mMore);
            // Binds without a message; the header uses only the state set above.
            header.layoutViews(null, position);
            return;
        }
        MessageInfo info = getItem(position);
        // A row past the end of the data is left unbound.
        if (info == null) return;
        if (viewHolder instanceof FamilyMessageTipsHolder) {
            ((FamilyMessageTipsHolder) viewHolder).layoutViews(info, position);
            viewHolder.itemView.setOnClickListener(v -> {
                // The position is read on click rather than captured at bind, so it stays right
                // after rows above are inserted or removed. It is -1 (NO_POSITION) once the row
                // has been removed.
                if (mOnItemClickListener != null) mOnItemClickListener.onMessageClick(v, viewHolder.getBindingAdapterPosition(), info);
            });
            return;
        }
        if (viewHolder instanceof MessageBaseHolder) {
            ((MessageBaseHolder) viewHolder).setOnItemClickListener(mOnItemClickListener);
            ((MessageBaseHolder) viewHolder).layoutViews(info, position);
            return;
        }
        MessageViewHolder holder = (MessageViewHolder) viewHolder;
        // For the first message, the previous row is the header, which gives null, so its time
        // always shows. Any earlier message counts for the gap, whatever its type.
        MessageInfo previous = getItem(position - 1);
        boolean showTime = previous == null || info.getMsgTime() - previous.getMsgTime() > TIME_GAP_SECONDS;
        // A time of 0 or less hides the label even when the gap calls for it.
        holder.time.setVisibility(showTime && info.getMsgTime() > 0 ? View.VISIBLE : View.GONE);
        // Seconds times 1000 gives the milliseconds Date needs; the text is set even when the
        // label is hidden.
        holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(info.getMsgTime() * 1000)));
        if (mChatMessage != null && mChatMessage.getChatTimeTextColor() != null) {
            holder.time.setTextColor(mChatMessage.getChatTimeTextColor());
        }

        boolean self = info.isSelf();
        // A recycled holder may have been laid out for the other side, so the row is emptied and
        // refilled on every bind. Own messages put the column first and the avatar at the end;
        // other messages put them the other way round.
        holder.row.removeAllViews();
        holder.row.setGravity(self ? Gravity.END : Gravity.START);
        if (self) {
            holder.row.addView(holder.column);
            // With avatars hidden, the column takes the whole row.
            if (!mHideAvatar) holder.row.addView(holder.avatarBox);
        } else {
            if (!mHideAvatar) holder.row.addView(holder.avatarBox);
            holder.row.addView(holder.column);
        }
        holder.column.setGravity(self ? Gravity.END : Gravity.START);

        Glide.with(holder.avatar).load(info.getHeadUrl()).into(holder.avatar);
        String frame = mMessageLayout == null ? null
                : self ? mMessageLayout.getAvatarHeaddress() : mMessageLayout.getFriendAvatarHeaddress();
        // The frame is hidden when there is none, so a recycled row does not show the previous
        // sender's frame. Glide is asked to load only when there is a URL.
        holder.frame.setVisibility(TextUtils.isEmpty(frame) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(frame)) Glide.with(holder.frame).load(frame).into(holder.frame);

        String name = info.getGroupNameCard();
        // Names show only on other people's messages in group chats. The group name card is used,
        // or the from-user value when the card is empty.
        holder.name.setVisibility(info.isGroup() && !self ? View.VISIBLE : View.GONE);
        holder.name.setText(TextUtils.isEmpty(name) ? info.getFromUser() : name);

        holder.content.setText(contentText(info));
        int color = mMessageLayout == null ? 0
                : self ? mMessageLayout.getRightChatContentFontColor() : mMessageLayout.getLeftChatContentFontColor();
        // A colour of 0 from the layout, or no layout at all, means black.
        holder.content.setTextColor(color == 0 ? Color.BLACK : color);

        // The read mark needs an own one-to-one message and the layout's switch turned on; group
        // messages never show it.
        boolean showRead = self && mMessageLayout != null && mMessageLayout.isShowRead() && !info.isGroup();
        holder.read.setVisibility(showRead ? View.VISIBLE : View.GONE);
        holder.read.setText(info.isRead() ? "已读" : "未读");

        // Listeners are replaced on every bind so that they refer to this row's message; positions
        // are read at click time.
        holder.avatarBox.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onUserIconClick(v, holder.getBindingAdapterPosition(), info);
        });
        holder.avatarBox.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onUserIconLongClick(v, holder.getBindingAdapterPosition(), info);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        holder.name.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onMessageNameClick(v, holder.getBindingAdapterPosition(), info);
        });
        holder.content.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onMessageClick(v, holder.getBindingAdapterPosition(), info);
        });
        holder.content.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onMessageLongClick(v, holder.getBindingAdapterPosition(), info);
            return true;
        });
    }

    /** The text a row shows: a text message's text, a revoked note, or the message's display extra / kind label. */
    public static String contentText(MessageInfo info) {
        // The checks run in order and the first match wins, so a revoked message shows the revoke
        // note whatever its type.
        if (info.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
            return info.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息";
        }
        // A text message without its text element falls through to the later checks.
        if (info.getMsgType() == MessageInfo.MSG_TYPE_TEXT && info.getTimMessage() != null
                && info.getTimMessage().getTextElem() != null) {
            return info.getTimMessage().getTextElem().getText();
        }
        if (info.getMsgType() == MessageInfoUtil.MSG_TYPE_GIFT) {
            return "[礼物] " + MessageInfoUtil.getGiftMessageExtra(info.getTimMessage());
        }
        if (info.getMsgType() == MessageInfoUtil.MSG_TYPE_AIRDROP) {
            return "[福袋]";
        }
        if (info.getMsgType() == MessageInfoUtil.MSG_TYPE_RED_PACKET) {
            return "[红包]";
        }
        // A dice message without an extra falls through. With one, the extra's JSON is parsed and
        // its id is appended.
        if (info.getMsgType() == MessageInfoUtil.MSG_TYPE_DICE && info.getExtra() != null) {
            TipCustomMessage dice = new Gson().fromJson(String.valueOf(info.getExtra()), TipCustomMessage.class);
            return "[骰子] " + dice.getId();
        }
        Object extra = info.getExtra();
        if (info.getMsgType() == MessageInfoUtil.MSG_TYPE_MOMENT) {
            return "[喜欢了你的动态]";
        }
        // String.valueOf turns a null extra into "null". That fails the JSON test below and then
        // gets the provider's label for the type.
        String data = String.valueOf(extra);
        // This is a shape test, not a full parse: braces at both ends and both key names anywhere
        // in the text. For example, an extra of {"customType":17,"content":"x"} gets the label of
        // case 17.
        if (data.startsWith("{") && data.endsWith("}") && data.contains("customType") && data.contains("content")) {
            return tipLabel(new Gson().fromJson(data, TipCustomMessage.class));
        }
        // Any other non-null extra is shown as its own text.
        return extra != null ? data : ChatProvider.getMsgTypeStr(info.getMsgType());
    }

    /** A tip custom message's label, by its customType as the message popup (MessageNotifyDialog) names it. */
    private static String tipLabel(TipCustomMessage tip) {
        // Cases 16 and 576 add the tip's content after the label, and 43 shows the tip's extra as
        // text. The three MessageInfoUtil types show only the content, and an unknown type gets
        // the generic label.
        switch (tip.getCustomType()) {
            case 2: return "[用户推荐]";
            case 4: return "[邀请你赠送礼物]";
            case 6: return "[邀请你守护]";
            case 16: return "[真心话]" + tip.getContent();
            case 17: return "[话匣子]";
            case 18: return "[猜拳]";
            case 19: return "[骰子]";
            case 20: return "[心动纸条]";
            case 21: return "[动态表情]";
            case 43: return String.valueOf(tip.getExtra());
            case 576: return "[派对邀请]" + tip.getContent();
            case MessageInfoUtil.MSG_TYPE_NOTICE_JUMP:
            case MessageInfoUtil.MSG_TYPE_FREE_GIFT:
            case MessageInfoUtil.MSG_TYPE_FREE_CALL: return tip.getContent();
            default: return "[自定义消息]";
        }
    }

    /**
     * The plain row, built in code: a centred time line above a horizontal row that holds the
     * avatar box and a column of name, content and read mark.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final LinearLayout row;
        final FrameLayout avatarBox;
        final ImageView avatar;
        final ImageView frame;
        final LinearLayout column;
        final TextView name;
        final TextView content;
        final TextView read;

        MessageViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            float density = parent.getResources().getDisplayMetrics().density;
            int pad = (int) (8 * density);
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // Full width lets the row's gravity move own messages to the end.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With density 2, pad is 16 px, so the row gets 16 px at the sides and 8 px above and
            // below.
            root.setPadding(pad, pad / 2, pad, pad / 2);
            time = new TextView(parent.getContext());
            time.setGravity(Gravity.CENTER);
            time.setTextSize(11);
            root.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int avatarSize = (int) (40 * density);
            avatarBox = new FrameLayout(parent.getContext());
            avatarBox.setLayoutParams(new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            avatar = new ImageView(parent.getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 40 dp avatar sits centred in a 48 dp box, and the frame fills the box, so the
            // frame overlays the avatar with 4 dp to spare on each side. At density 2 that is an
            // 80 px avatar in a 96 px box.
            avatarBox.addView(avatar, new FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER));
            frame = new ImageView(parent.getContext());
            avatarBox.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            column = new LinearLayout(parent.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, 0, pad, 0);
            // Zero width with weight 1 makes the column take all the width left beside the avatar;
            // the gravity set in bind then aligns its children.
            column.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            name = new TextView(parent.getContext());
            name.setTextSize(12);
            column.addView(name);
            content = new TextView(parent.getContext());
            content.setTextSize(15);
            content.setPadding(pad, pad, pad, pad);
            content.setBackgroundColor(0xFFEFEFEF);
            column.addView(content);
            read = new TextView(parent.getContext());
            read.setTextSize(10);
            column.addView(read);
        }
    }
}
