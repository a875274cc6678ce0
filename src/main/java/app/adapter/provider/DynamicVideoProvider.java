/*
 * Binds moment rows of view type 2 that carry a video. A row shows counters, a publish-status
 * label, a date with a styled month, the description, a muted player sized from a hint in the
 * cover URL, and clickable topic labels. The static isReadOnly flag is shared by every instance
 * and hides the action buttons and the status label. Player state changes go to updateVideoState,
 * video taps go through openMoment to the NewDynamicAdapter listener, and label taps open the
 * topic page. A payload bind refreshes only the three counters.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.helper.auto_play.MyVideoPlayerViewHolder;
import com.zy.gamapp.helper.auto_play.VideoPlayerViewHolder;
import com.zy.gamapp.ui.dynamic.NewDynamicAdapter;
import com.zy.gamapp.ui.dynamic.dynamic.EmptyControlTxVideo;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.widgets.LabelsView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DynamicVideoProvider extends BaseItemProvider<MomentData> {
    /**
     * 更新视频播放状态
     */
    public static void updateVideoState(BaseViewHolder helper, int state) {
        LogUtils.e("当前状态==" + state);
        // There are three outcomes: 2004 hides both the progress bar and the play icon, 2007 shows
        // only the bar, and any other value shows only the icon, so an unlisted state falls back
        // to the icon.
        if (state == 2004) {
            helper.setGone(R.id.pbVideo, true);
            helper.setGone(R.id.ivVideoIcon, true);
        } else if (state == 2007) {
            // 显示加载进度
            helper.setGone(R.id.pbVideo, false);
            helper.setGone(R.id.ivVideoIcon, true);
        } else {
            helper.setGone(R.id.pbVideo, true);
            helper.setGone(R.id.ivVideoIcon, false);
        }
    }

    /**
     * 动态点击，审核不通过的动态不响应
     */
    private void openMoment(final MomentData data) {
        if ("审核不通过".equals(data.getMomentStatus())) {
            return;
        }
        // The cast requires this provider to be registered on a NewDynamicAdapter. With no adapter
        // or no listener, the tap is dropped.
        NewDynamicAdapter adapter = (NewDynamicAdapter) getAdapter();
        if (adapter != null && adapter.getListener() != null) {
            adapter.getListener().onVideoClick(data);
        }
    }

    public void setViewSize(View view, int width, int height) {
        // The cast requires the view's parent to be a RelativeLayout. Both sizes are written to
        // the existing params, which are then assigned back so a new layout pass picks them up.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Being static, one value applies to every instance and every list. It is read on each full
     * bind, so a change shows only on rows that are bound again.
     */
    public static boolean isReadOnly = false;


    /**
     * This is the partial refresh path: a payload notification rewrites only the gift, like and
     * comment counters and leaves the player and the rest of the row alone.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData data, @NotNull List<?> payloads) {
        super.convert(helper, data, payloads);
        helper.setText(R.id.tv_gift, data.getGiftCntStr());
        helper.setText(R.id.tv_like, data.getLikeCntStr());
        helper.setText(R.id.tv_comment, data.getCommentCntStr());
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData data) {
        // Both branches set visibility because holders are recycled. Without the second branch, a
        // row first bound in read-only mode would keep its buttons hidden.
        if (isReadOnly) {
            helper.setGone(R.id.llGift, true);
            helper.setGone(R.id.llLike, true);
            helper.setGone(R.id.llComment, true);
            helper.setGone(R.id.tvDynamicDelete, true);
        } else {
            helper.setGone(R.id.llGift, false);
            helper.setGone(R.id.llLike, false);
            helper.setGone(R.id.llComment, false);
            helper.setGone(R.id.tvDynamicDelete, false);
        }
        // The label is shown only for a non-empty status other than 已发布, and never in read-only
        // mode. For example, status 审核不通过 shows it, while 已发布 or an empty status hides it.
        if (!TextUtils.isEmpty(data.getMomentStatus()) && !data.getMomentStatus().equals("已发布") && !isReadOnly) {
            helper.setGone(R.id.tvDynamicState, false);
        } else {
            helper.setGone(R.id.tvDynamicState, true);
        }
        helper.setText(R.id.tv_gift, data.getGiftCntStr());
        helper.setText(R.id.tv_like, data.getLikeCntStr());
        helper.setText(R.id.tv_comment, data.getCommentCntStr());
        String time;
        // getCreateDate is read as epoch milliseconds, as Date(long) expects.
        Date date = new Date(data.getCreateDate());

        // Day and month are zero-padded and joined as "day month月". If DateUtils returns day 5 and
        // month 3, time becomes "05 03月", and "03月" goes to setSignalSpanClick with colour
        // #E6000000, size 14 and no click handler.
        String day = String.format("%02d", DateUtils.getDayOfMonth(date));
        String month = String.format("%02d", DateUtils.getMonth(date));
        time = day + " " + month + "月";
        ((TextView) helper.getView(R.id.tvTime)).setText(ColorTextUtils.setSignalSpanClick(time, month + "月", "#E6000000", 14, null));

        helper.setText(R.id.tvTitle, data.getDescription());

        // Sets the like text again with the same formatted string as above.
        helper.setText(R.id.tv_like, data.getLikeCntStr());
        TextView textView = helper.getView(R.id.tvTitle);
        // The same description also goes through FaceManager.handlerEmojiText for tvTitle, after
        // the plain setText above.
        FaceManager.handlerEmojiText(textView, data.getDescription(), 20);
        EmptyControlTxVideo view = helper.getView(R.id.video_player);
        // Every bind resets the player: taps do not stop playback, and the thumbnail is hidden
        // before a new source is prepared below.
        view.setCanClickStop(false);
        view.hideThumb();
        if (!StringUtils.isEmpty(data.getVideoCoverUrl())) {
            try {
                // 封面地址中 # 之后带有 宽_高
                String realUrl = URLDecoder.decode(data.getVideoCoverUrl(), "utf-8");
                // The default box is 190dp wide by 260dp tall. The width stays fixed and only the
                // height follows the size hint.
                int rightWidth = AutoSizeUtils.dp2px(getContext(), 190);
                int rightHeight = AutoSizeUtils.dp2px(getContext(), 260);
                if (realUrl.contains("#")) {
                    String[] split = realUrl.split("#");
                    String widthAndHeight = split[1];
                    String[] ss = widthAndHeight.split("_");
                    // A missing "_" part skips sizing; non-numeric parts throw
                    // NumberFormatException, which is caught below.
                    if (ss.length > 1) {
                        int realWidth = Integer.parseInt(ss[0]);
                        int realHeight = Integer.parseInt(ss[1]);
                        if (realWidth != 0 && realHeight != 0) {
                            // The height follows the source aspect ratio at the fixed width,
                            // capped at 260dp. A suffix of 1280_720 gives about 190 × 720/1280 ≈
                            // 106dp, while 720_1280 gives about 338dp, which is capped to 260dp. A
                            // zero width or height keeps 190×260.
                            rightHeight = (int) (rightWidth * ((float) realHeight / realWidth));
                            rightHeight = Math.min(rightHeight, AutoSizeUtils.dp2px(getContext(), 260));
                        }
                        setViewSize(view, rightWidth, rightHeight);

                    }
                } else {
                    // With no '#' in the decoded URL there is no size hint, so the default box
                    // applies.
                    setViewSize(view, rightWidth, rightHeight);
                }
            } catch (UnsupportedEncodingException | NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // Without a cover URL, the default 190×260dp box is used.
            int wh = AutoSizeUtils.dp2px(getContext(), 260);
            int rightWidth = AutoSizeUtils.dp2px(getContext(), 190);
            setViewSize(view, rightWidth, wh);
        }
        // Only the first entry of newPhotos is prepared, muted, as the video source. With no
        // entries, rlDynamic is hidden.
        if (data.getNewPhotos() != null && data.getNewPhotos().size() > 0) {
            view.setVisibility(View.VISIBLE);
            view.setCanClickStop(false);
            view.prepareMuted(data.getNewPhotos().get(0).getUrl(), true, "");
            view.setIfCurrentIsFullscreen(true);
            view.setAllRadius(true);
            view.loadCover(data.getVideoCoverUrl(), R.drawable.zentetec_bg_placeholder_r8);
            view.setLooping(false);
            helper.setGone(R.id.rlDynamic, false);
        } else {
            helper.setGone(R.id.rlDynamic, true);
        }
        // Both listeners are replaced on every bind, so a recycled player updates this holder's
        // views and opens the moment now bound to it.
        view.setTXStateUiListener(i -> updateVideoState(helper, i));
        view.setVideoClickListener(() -> openMoment(data));

        List<TopicBean> topics = data.getTopics();
        LabelsView mVipTags = helper.getView(R.id.talkLabelsView);
        // Labels are shown only when the moment has at least one topic; otherwise the whole label
        // view is hidden.
        if (topics != null && topics.size() > 0) {
            mVipTags.setVisibility(View.VISIBLE);
            mVipTags.setLabels(data.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, TopicBean data) {
                    // A null topic renders as an empty label instead of failing.
                    if (data == null) {
                        return "";
                    }
                    return data.getTitle();
                }

                @Override
                public int getTextColor(TextView label, int position, TopicBean data) {
                    return Color.parseColor("#474747");
                }


                @Override
                public int getBackgroundRes(TextView label, int position, TopicBean data) {
                    return R.drawable.zentetec_select_man_perfect;
                }

                @Override
                public int getIconRes(TextView label, int position, TopicBean data) {
                    return R.drawable.zentetec_ic_find_head_tag_gray;
                }

                @Override
                public int getMaxLines(TextView label, int position, TopicBean data) {
                    return 3;
                }


                @Override
                public int getSpacing(TextView label, int position, TopicBean data) {
                    // Spacing is converted from 2dp each time the renderer asks for it.
                    return AutoSizeUtils.dp2px(getContext(), 2);
                }

            });
        } else {
            mVipTags.setVisibility(View.GONE);
        }
        // The click listener is attached even when the labels are hidden.
        mVipTags.setOnLabelClickListener((labelView, data1, position) -> onTopicClicked(labelView, data1, position));

    }


    /**
     * 标签点击(话题)
     *
     * @param labelView 标签控件
     * @param data1     标签内容
     * @param position  标签位置
     */
    private void onTopicClicked(TextView labelView, Object data1, int position) {
        // The cast assumes each label's data is a TopicBean, as supplied by the setLabels call in
        // convert.
        TopicDetailsActivity.start(getContext(), (TopicBean) data1);
    }


    @Override
    public int getLayoutId() {
        // This must stay the same as the layout inflated in onCreateViewHolder, which builds the
        // holder itself.
        return R.layout.item_user_dynamic_video;
    }

    @Override
    public int getItemViewType() {
        // The adapter sends items of type 2 to this provider, so no other provider on the same
        // adapter may use this value.
        return 2;
    }


    @NotNull
    @Override
    public VideoPlayerViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        VideoPlayerViewHolder baseViewHolder;
        // A MyVideoPlayerViewHolder is built here, so rows get the video-aware holder type rather
        // than a plain BaseViewHolder.
        baseViewHolder = new MyVideoPlayerViewHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_user_dynamic_video, parent, false));
        return baseViewHolder;
    }


}
