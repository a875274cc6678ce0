/*
 * Binds full-screen video moment rows. A RecyclerItemNormalHolder is created in place of the
 * default holder so that convert can cast to it and reach the player. convert fills the user name,
 * counters, address, follow and call visibility, the expandable description, the circular avatar
 * and the topic labels. It then loads the cover and attaches the player's click, state and
 * progress listeners. The payload overload updates only the like state, the counters and follow
 * visibility. The static helpers are what those listeners call.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.ui.video.RecyclerItemNormalHolder;
import com.zy.gamapp.utils.ImageLoader2;
import com.zy.gamapp.widgets.ExpandableTextView;
import com.zy.gamapp.widgets.LabelsView;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MomentVideoProvider extends BaseItemProvider<MomentData> {
    @Override
    public int getLayoutId() {
        return com.zy.gamapp.R.layout.item_dynamic_video_details;
    }

    @NotNull
    @Override
    public RecyclerItemNormalHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Inflates the same layout that getLayoutId returns, and the holder type made here is what
        // makes the cast in convert valid.
        View view = LayoutInflater.from(getContext()).inflate(com.zy.gamapp.R.layout.item_dynamic_video_details, viewGroup, false);
        return new RecyclerItemNormalHolder(view);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData data) {
        // Counts are turned into strings first, because BaseViewHolder's setText(int, int)
        // overload would treat an int as a string resource id.
        helper.setText(R.id.tvNickName, data.getUserBase().getNickName())
                .setText(R.id.tvLikeNum, "" + data.getLikeCnt())
                .setText(R.id.tvComment, "" + data.getCommentCnt())
                .setText(R.id.tvGift, "" + data.getGiftCnt())
                .setText(R.id.tvAddress, data.getLocation());

        helper.setGone(R.id.tvAddress, StringUtils.isEmpty(data.getLocation()));
        // On the viewer's own moment both follow and call are hidden; on other moments follow is
        // hidden when isMyLike is true, and call is always shown.
        if (UserInfo.getInstance().getUserId().equals(data.getUserId())) {
            helper.setGone(R.id.tvFollow, true);
            helper.setGone(R.id.tvCall, true);
        } else {
            helper.setGone(R.id.tvFollow, data.getUserBase().isMyLike());
            helper.setGone(R.id.tvCall, false);
        }
        ((ImageView) helper.getView(R.id.ivLike)).setSelected(data.getLikeFlag() == 1);
        ExpandableTextView tv_msg = helper.getView(R.id.tv_msg);
        // The width is the screen width minus 60dp, passed to initWidth before the text is set.
        tv_msg.initWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(60));
        tv_msg.setHasAnimation(true);
        tv_msg.setOriginalText(data.getDescription());
        tv_msg.setClickExpandable(true);
        tv_msg.setMaxOpenLines(11);

        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivUserHead), data.getUserBase().getHeadImgUrl());


        List<TopicBean> newTopics = data.getTopics();
        LabelsView talkLabelsView = helper.getView(R.id.talkLabelsView);
        if (newTopics != null && newTopics.size() > 0) {
            talkLabelsView.setVisibility(View.VISIBLE);
            talkLabelsView.setLabels(data.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
                @Override
                public CharSequence getLabelText(TextView view, int position, TopicBean data) {
                    if (data == null) {
                        return "";
                    }
                    return data.getTitle();
                }

                @Override
                public int getIconPosition(TextView view, int position, TopicBean topicBean) {
                    return 3;
                }


                @Override
                public int getBackgroundRes(TextView view, int position, TopicBean data) {
                    return R.drawable.zentetec_bg_find_dynamic_topics_r15;
                }

                @Override
                public int getTextColor(TextView view, int position, TopicBean topicBean) {
                    return Color.parseColor("#ffffff");
                }

                @Override
                public int getIconPadding(TextView view, int position, TopicBean topicBean) {
                    return AutoSizeUtils.dp2px(getContext(), 2);
                }

                @Override
                public int getIconRes(TextView label, int position, TopicBean data) {
                    return R.drawable.zentetec_ic_find_head_tag_white;
                }
            });
        } else {
            talkLabelsView.setVisibility(View.GONE);
        }
        talkLabelsView.setOnLabelClickListener((label, topic, position) -> {
            onTopicClick(label, topic, position);
        });


        // Safe only because onCreateViewHolder always returns this holder type.
        RecyclerItemNormalHolder videoHolder = (RecyclerItemNormalHolder) helper;
        //增加封面
        videoHolder.loadCover(helper.getLayoutPosition(), data.getVideoUrl(), data.getVideoCoverUrl());
        // Tap handling comes from the video click listener, which calls togglePlayback, instead of
        // from the player's own tap-to-stop.
        videoHolder.getVideoPlayer().setCanClickStop(false);
        //单击切换播放状态
        videoHolder.getVideoPlayer().setVideoClickListener(() -> {
            togglePlayback(videoHolder);
        });
        videoHolder.getVideoPlayer().setTXStateUiListener(state -> {
            // Captures this bind's holder and data, so logged state changes name the moment bound
            // at the time.
            onPlayerStateChanged(helper, data, state);
        });
        ProgressBar progressBar = helper.getView(R.id.progressbar);
        // Progress values from the listener are applied directly against a maximum of 100.
        progressBar.setMax(100);
        videoHolder.getVideoPlayer().setTXVideoProgressListener(progress -> {
            setProgress(progressBar, progress);
        });
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData item, @NotNull List<?> payloads) {
        // The payload path rewrites the counters and follow visibility but leaves the call button,
        // the description and the player untouched.
        super.convert(helper, item, payloads);
        helper.getView(R.id.ivLike).setSelected(item.getLikeFlag() == 1);
        helper.setText(R.id.tvLikeNum, "" + item.getLikeCnt());
        helper.setText(R.id.tvComment, "" + item.getCommentCnt());
        helper.setText(R.id.tvGift, "" + item.getGiftCnt());
        if (UserInfo.getInstance().getUserId().equals(item.getUserId())) {
            helper.setGone(R.id.tvFollow, true);
        } else {
            helper.setGone(R.id.tvFollow, item.getUserBase().isMyLike());
        }
    }

    public static void togglePlayback(RecyclerItemNormalHolder videoHolder) {
        // Pauses when playing and resumes otherwise, then refreshes the start icon in either case
        // so it matches the new state.
        if (videoHolder.getVideoPlayer().isVideoPlaying()) {
            videoHolder.getVideoPlayer().pauseVideo();
        } else {
            videoHolder.getVideoPlayer().resume();
        }

        videoHolder.getVideoPlayer().updateStartIcon();
    }

    public static void onPlayerStateChanged(BaseViewHolder holder, MomentData item, int state) {
        // Only state 2004 hides the loading view; every state, including 2004, is logged with the
        // moment owner's nickname.
        if (state == 2004) {
            holder.getView(R.id.loading).setVisibility(View.GONE);
        }
        LogUtils.e("video_player==当前视频详情状态==" + item.getUserBase().getNickName() + ":" + state);
    }


    public static void setProgress(ProgressBar progressBar, int progress) {
        // Static so the progress lambda set in convert can call it without this instance.
        progressBar.setProgress(progress);
    }

    private void onTopicClick(TextView textView, Object o, int position) {
        // The cast relies on the labels having been filled from a TopicBean list.
        TopicBean item = (TopicBean) o;
        TopicDetailsActivity.start(getContext(), item);
    }


}
