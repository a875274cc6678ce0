/*
 * Hosts a Banner that cycles through chat conversations on a timer, showing avatar, title and
 * last-message text for each, and tapping a page opens that conversation's chat. The constructor
 * chain always ends in initBanner, which inflates the layout and sets up the Banner with an empty
 * adapter, so bindConversations must supply the data and the activity lifecycle afterwards.
 * slideToEdge separately animates the whole view to the left edge or near the right edge.
 */
package com.zy.gamapp.widgets;

import app.log.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.zy.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.chat.chat.ChatActivity;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewMessageLoopView extends RelativeLayout {

    public Banner banner;

    public NewMessageLoopView(Context context) {
        this(context, null);
    }

    public NewMessageLoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMessageLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor delegates here, so initBanner runs once per instance.
     */
    public NewMessageLoopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBanner();
    }

    public void bindConversations(FragmentActivity activity, List<ConversationInfo> conversationInfoList) {
        // Ties the Banner's auto loop to the activity lifecycle; the given list then replaces the
        // adapter's empty starting list.
        banner.addBannerLifecycleObserver(activity);
        banner.setDatas(conversationInfoList);
        banner.setOnBannerListener((data, position, size) -> {
            // The banner hands back untyped data, so it is cast; the page's id and title are
            // passed to open the chat screen.
            ConversationInfo info = (ConversationInfo) data;
            ChatActivity.openChatSimple(activity, 1, info.getId(), info.getTitle());
        });
    }

    public final void initBanner() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_new_message_loop, this);
        List<ConversationInfo> list = new ArrayList<>();
        banner = findViewById(R.id.banner);
        // Pages advance only by the timer, every 4000 ms with a 1000 ms scroll, because user
        // swipes are disabled; page changes fade through AlphaPageTransformer.
        banner.setAdapter(new TopLineAdapter(list))
                .setOrientation(1)
                .setLoopTime(4000L)
                .setScrollTime(1000)
                .setUserInputEnabled(false)
                .setPageTransformer(new AlphaPageTransformer(0.5f));
    }

    public void slideToEdge(boolean isLeft) {
        if (isLeft) {
            // Moves to x = 0, flush with the screen's left edge.
            this.animate()
                    .setDuration(500)
                    .x(0)
                    .start();
        } else {
            // The right target leaves an 8 dp gap: on a 1080 px screen with a 200 px wide view and
            // 8 dp = 24 px, x becomes 856.
            this.animate()
                    .setDuration(500)
                    .x(ScreenUtils.getScreenWidth() - this.getWidth() - AutoSizeUtils.dp2px(getContext(), 8))
                    .start();
        }
    }

    public static class TopLineAdapter extends BannerAdapter<ConversationInfo, TopLineAdapter.ImageHolder> {

        public TopLineAdapter(List<ConversationInfo> data) {
            super(data);
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.item_message_loop);
            return new ImageHolder(view);
        }

        @Override
        public void onBindView(ImageHolder holder, ConversationInfo data, int position, int size) {


            // The avatar comes from the first icon url, so each conversation needs a non-empty
            // icon list or this throws.
            ImageLoader2.loadCircle(holder.itemView, holder.avatarView, data.getIconUrlList().get(0));
            holder.nameView.setText(data.getTitle());
            if (data.getLastMessage() != null && data.getLastMessage().getExtra() != null) {
                // The message extra is rendered with emoji faces at size 13.
                FaceManager.handlerEmojiText(holder.descView, data.getLastMessage().getExtra().toString(), 13);
            } else {
                // Cleared so a recycled holder does not keep the previous conversation's text.
                holder.descView.setText("");
            }
        }

        public static class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView avatarView;
            public TextView nameView;
            public TextView descView;

            /**
             * Looks up the three item views once per holder so binding avoids repeated
             * findViewById.
             */
            public ImageHolder(@NonNull View view) {
                super(view);
                avatarView = view.findViewById(R.id.ivHead);
                nameView = view.findViewById(R.id.tvUserName);
                descView = view.findViewById(R.id.tvMsgDes);
            }
        }
    }
}
