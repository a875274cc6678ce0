/*
 * Serves as the base for moment-list item providers. The full convert binds the shared card parts:
 * author, badges, live or party state, expandable text, time line, greeting button and topic
 * labels. It then calls the subclass's convertChild and writes the counters last. The payload
 * convert handles only a like or unlike payload, refreshing the like count and icon; any other
 * payload re-binds just the greeting button and counters. greetingVisibility and displayMode are
 * public settings read during each full bind. Taps on the text go to the adapter's item click
 * listener, and taps on a topic label open the topic details screen.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tuicore.view.RadiusTextView;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.GlideKtxUtils;
import com.zy.gamapp.widgets.ExpandableTextView;
import com.zy.gamapp.widgets.LabelsView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Subclasses supply the layout, the view type and the type-specific part of the bind.
 */
public abstract class MomentItemProvider extends BaseItemProvider<MomentData> {

    //为1时隐藏 llWomenHi
    public int greetingVisibility = -1;
    /**
     * Set through setDisplayMode. Values 2 and 4 leave the publish time out of tvTime, and any
     * other value includes it.
     */
    public int displayMode;

    public abstract int getLayoutResId();

    public abstract int getViewType();

    /**
     * Called near the end of the full convert, after the shared views are bound and before the
     * counters are written again.
     */
    public abstract void convertChild(BaseViewHolder helper, MomentData item );

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData item, @NotNull List<?> payloads) {
        super.convert(helper, item, payloads);
        //点赞状态变化时只刷新点赞数和点赞图标
        for (Object payload : payloads) {
            if (payload instanceof String) {
                if (payload.equals("unlike") || payload.equals("like")) {
                    helper.setText(R.id.tvLikeNum, item.getLikeCntStr());
                    ((ImageView) (helper.getView(R.id.ivLike))).setSelected(item.getLikeFlag() == 1);
                    return;
                }
            }
        }
        // A firstSendMsg of 1 selects the three greeting views and shows the chat label. Otherwise
        // the viewer's gender picks one of two labels, and an author who is not a man always gets
        // the label a male viewer sees.
        if (item.getFirstSendMsg() == 1) {
            helper.getView(R.id.llWomenHi).setSelected(true);
            helper.getView(R.id.iv_like).setSelected(true);
            helper.getView(R.id.tv_lke).setSelected(true);
            helper.setText(R.id.tv_lke, "私聊");
        } else {
            helper.getView(R.id.llWomenHi).setSelected(false);
            helper.getView(R.id.iv_like).setSelected(false);
            helper.getView(R.id.tv_lke).setSelected(false);
            // Same label rule as the full bind, so the label stays the same after a partial refresh.
            helper.setText(R.id.tv_lke, UserInfo.getInstance().isMan() ? "喜欢" : "心动");
            // This path has no early return for a missing userBase, so the author check is guarded
            // here.
            if (item.getUserBase() != null && !item.getUserBase().isMan()) {
                helper.setText(R.id.tv_lke, "喜欢");
            }
        }
        helper.setText(R.id.tvCommentNum, item.getCommentCntStr());
        helper.setText(R.id.tvLikeNum, item.getLikeCntStr());
        // A zero gift count shows a fixed gift label instead of the count string.
        helper.setText(R.id.tvGift, 0 == item.getGiftCnt() ? "礼物" : item.getGiftCntStr());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData data) {
        // Without userBase nothing is bound, convertChild included, so the row keeps whatever its
        // views last showed.
        if (null == data.getUserBase()) {
            return;
        }
        helper.setText(R.id.tvName, data.getUserBase().getNickName());
        ((ImageView) (helper.getView(R.id.ivLike))).setSelected(data.getLikeFlag() == 1);
        GlideKtxUtils.loadImageFromView(helper.itemView,
                data.getUserBase().getHeadImgUrl(),
                (ImageView) helper.getView(R.id.ivHead));
        //在线状态 用不到就隐藏
        if (data.getOnline() == 1) {
            helper.setText(R.id.online_state_tv, "在线");
            helper.setGone(R.id.online_state_tv,false);
        } else if (data.getOnline() == 2) {
            helper.setText(R.id.online_state_tv, "今日活跃");
            helper.setGone(R.id.online_state_tv,false);
        }else {
            helper.setGone(R.id.online_state_tv,true);
        }

        // An empty or null birthday shows a fixed unknown-age label. Otherwise DateUtils computes
        // the age text.
        if (TextUtils.isEmpty(data.getUserBase().getBirthday())) {
            helper.setText(R.id.tvAge, "未知");
        } else {
            helper.setText(R.id.tvAge, DateUtils.getAge(data.getUserBase().getBirthday()));
        }

        RadiusTextView radiusTextView = helper.getView(R.id.tvAge);
        // Gender 1 gets the male icon and blue colours. Any other value, unknown ones included,
        // gets the female styling.
        if (data.getUserBase().getGender() == 1) {
            radiusTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_men_5, 0, 0, 0);
            radiusTextView.setTextColor(Color.parseColor("#699CFF"));
            radiusTextView.setBackgroundColor(Color.parseColor("#E2ECFF"));
        } else {
            radiusTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zentetec_ic_women_5, 0, 0, 0);
            radiusTextView.setTextColor(Color.parseColor("#FD7DC4"));
            radiusTextView.setBackgroundColor(Color.parseColor("#FFEDF7"));
        }
        //Vip标志
        if (data.getUserBase().isVipChecked()) {
            helper.setGone(R.id.iv_vip, false);
        }else {
            helper.setGone(R.id.iv_vip, true);
        }
        helper.setTextColor(R.id.tvName, Color.parseColor(data.getUserBase().isVipChecked()?"#DB1E44":"#181818"));
        //官方标志
        if ( data.getUserBase() != null && data.getUserBase().getOfficialAccount() == 1){
            helper.setGone(R.id.iv_official, false);
            helper.setGone(R.id.iv_real_person, true);
        } else {
            if ( data.getUserBase() != null && data.getUserBase().getRealityAuth() == 1){
                helper.setGone(R.id.iv_real_person, false);
                helper.setGone(R.id.iv_official, true);
            } else {
                helper.setGone(R.id.iv_real_person, true);
                helper.setGone(R.id.iv_official, true);
            }
        }

        // setVisible(false) keeps the tag's space in the layout, unlike the setGone calls around
        // it.
        if (TextUtils.isEmpty(data.getTags())) {
            helper.setVisible(R.id.tv_top, false);
        } else {
            helper.setVisible(R.id.tv_top, true);
            helper.setText(R.id.tv_top, data.getTags());
        }
        // The party state wins over the living state when both are set. Each shows its own label,
        // background and avatar frame.
        if (data.isParting()) {
            helper.setGone(R.id.tvLiving, false);
            helper.setGone(R.id.ivHeadBoard, false);
            helper.setText(R.id.tvLiving, "派对中");
            helper.setBackgroundResource(R.id.tvLiving, R.drawable.zentetec_bg_party_liker);
            helper.setImageResource(R.id.ivHeadBoard, R.mipmap.zentetec_ic_party_img_board);
        } else if (data.isLiving()) {
            helper.setGone(R.id.tvLiving, false);
            helper.setGone(R.id.ivHeadBoard, false);
            helper.setText(R.id.tvLiving, "直播中");
            helper.setBackgroundResource(R.id.tvLiving, R.drawable.zentetec_bg_live_liker);
            helper.setImageResource(R.id.ivHeadBoard, R.mipmap.zentetec_ic_living_img_board);
        } else {
            helper.setGone(R.id.tvLiving, true);
            helper.setGone(R.id.ivHeadBoard, true);
        }

        ExpandableTextView expandableTextView = helper.getView(R.id.tvMsg);
        // An expanded moment shows up to 50 lines with no collapse setup. A collapsed one is
        // measured at screen width minus 90dp, shows 4 lines and gets an expand suffix.
        if (data.isOpenState()) {
            expandableTextView.setMaxLines(50);
            expandableTextView.setOriginalText(data.getDescription());
        } else {
            expandableTextView.initWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(90));
            expandableTextView.setHasAnimation(false);
            expandableTextView.setMaxLines(4);
            expandableTextView.setCloseSuffix("");
            expandableTextView.setOpenSuffix("展开");
            expandableTextView.setOpenSuffixColor(Color.parseColor("#A5A5A5"));
            expandableTextView.setOriginalText(data.getDescription());
            // Saving the open state on the item makes later binds take the 50-line branch. onClose
            // does not reset it, so text stays expanded once opened.
            expandableTextView.setOpenAndCloseCallback(new ExpandableTextView.ExpandCallback() {
                @Override
                public void onOpen() {
                    data.setOpenState(true);
                    //展开
                }

                @Override
                public void onClose() {
                    //关闭
                }
            });
        }
        expandableTextView.setMaxOpenLines(50);
        expandableTextView.setClickExpandable(true);
        // A tap on the text is forwarded as an item click at this moment's position.
        expandableTextView.setOnClickListener(v -> {
            dispatchItemClick(data,v);
        });



        helper.setGone(R.id.tvMsg, StringUtils.isEmpty(data.getDescription()));
        // The tvTime format depends on displayMode. With viewCnt 12 and location X, mode 2 or 4
        // gives the view prefix, 12, a dot and X. Other modes put timeInterval and the publish
        // word first. An empty location drops the dot and the location.
        if (displayMode == 2 || displayMode == 4) {
            helper.setText(R.id.tvTime, "浏览" + data.getViewCnt() + (StringUtils.isEmpty(data.getLocation()) ? "" : "·" + data.getLocation()));
        } else {
            helper.setText(R.id.tvTime, data.getTimeInterval() + "发布·浏览" + data.getViewCnt() + (StringUtils.isEmpty(data.getLocation()) ? "" : "·" + data.getLocation()));
        }

        helper.setText(R.id.tvLikeNum, data.getLikeCntStr());
        helper.setText(R.id.tvCommentNum, data.getCommentCntStr());

        if (data.getFirstSendMsg() == 1) {
            helper.getView(R.id.llWomenHi).setSelected(true);
            helper.getView(R.id.iv_like).setSelected(true);
            helper.getView(R.id.tv_lke).setSelected(true);
            helper.setText(R.id.tv_lke, "私聊");
        } else {
            helper.getView(R.id.llWomenHi).setSelected(false);
            helper.getView(R.id.iv_like).setSelected(false);
            helper.getView(R.id.tv_lke).setSelected(false);
            helper.setText(R.id.tv_lke, UserInfo.getInstance().isMan() ? "喜欢" : "心动");
            // No null guard is needed here, because the early return at the top guarantees
            // userBase is set.
            if (!data.getUserBase().isMan()) {
                helper.setText(R.id.tv_lke, "喜欢");
            }

        }
        // Any value other than 1 leaves llWomenHi's visibility as the layout or an earlier bind
        // left it.
        if (greetingVisibility == 1) {
            // hide
            helper.getView(R.id.llWomenHi).setVisibility(View.GONE);
        }

        List<TopicBean> mTopics = data.getTopics();
        LabelsView mLabelView = helper.getView(R.id.talkLabelsView);

        // A null or empty topic list hides the label view.
        if(mTopics != null && mTopics.size() > 0){
            mLabelView.setVisibility(View.VISIBLE);
            mLabelView.setLabels(data.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
                @Override
                public int getDrawablePadding(TextView textView, int position, TopicBean topic) {
                    return AutoSizeUtils.dp2px(getContext(), 2);
                }

                @Override
                public int getLabelTextColor(TextView textView, int position, TopicBean topic) {
                    return android.graphics.Color.parseColor("#000000");
                }

                @Override
                public int getLabelGravity(TextView textView, int position, TopicBean topic) {
                    return 3;
                }

                @Override
                public int getLabelIcon(TextView textView, int position, TopicBean topic) {
                    return R.drawable.zentetec_ic_find_head_tag_gray;
                }

                @Override
                public int getLabelBackground(TextView textView, int position, TopicBean topic) {
                    return R.drawable.bg_near_label;
                }

                @Override
                public CharSequence getLabelText(TextView textView, int pos, TopicBean topic) {
                    // A null topic renders as empty text rather than failing.
                    return null == topic ? "" : topic.getTitle();
                }
            });
        }else {
            mLabelView.setVisibility(View.GONE);
        }

        // The listener is set even when the labels are hidden. It casts each label back to
        // TopicBean, the type passed to setLabels.
        mLabelView.setOnLabelClickListener((v, label, position) -> {
            //标签
            startTopicDetailsActivity((TopicBean) label);
        });
        // The counters are written after convertChild, so the rules here override any values the
        // subclass sets for these views.
        convertChild(helper,data);
        helper.setText(R.id.tvCommentNum, data.getCommentCntStr());
        helper.setText(R.id.tvLikeNum, data.getLikeCntStr());
        helper.setText(R.id.tvGift, 0 == data.getGiftCnt() ? "礼物" : data.getGiftCntStr());
    }

    private void startTopicDetailsActivity(TopicBean topicBean) {
        TopicDetailsActivity.start(getContext(), topicBean);
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    public int getItemViewType() {
        return getViewType();
    }

    private void dispatchItemClick(MomentData data, View textView) {
        // The position comes from getItemPosition(data). Nothing happens when the provider has no
        // adapter or the adapter has no click listener.
        if(getAdapter() !=null && getAdapter().getOnItemClickListener() !=null)
            getAdapter().getOnItemClickListener().onItemClick(getAdapter(),
                textView, getAdapter().getItemPosition(data));
    }

    public void setDisplayMode(int mode) {
        // displayMode is read only during convert, so rows already bound change only on their next
        // bind.
        displayMode = mode;
    }
}
