/*
 * Binds a photo moment into one row of a multi-type list. A static read-only flag hides the gift,
 * like, comment and delete controls and the status label. The row shows a two-digit day and month
 * date, the description with emoji handling, a nine-cell photo grid and topic labels. Photo taps
 * go to the listener given to the constructor. Topic taps open the topic details screen. The
 * payload overload of convert updates only the three counters, which keeps the rest of the row as
 * it is.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.bean.ImageBean;
import com.tencent.qcloud.tim.uikit.modules.bean.MomentData;
import com.tencent.qcloud.tim.uikit.modules.bean.TopicBean;
import com.tencent.qcloud.tim.uikit.utils.ColorTextUtils;
import com.zy.gamapp.R;
import com.zy.gamapp.ui.dynamic.NewDynamicAdapter;
import com.zy.gamapp.ui.dynamic.topic.TopicDetailsActivity;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.widgets.LabelsView;
import com.zy.gamapp.widgets.assninegridview.AssNineGridViewClickAdapter;
import com.zy.gamapp.widgets.assninegridview.AssNineGridView;

import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MomentImageProvider extends BaseItemProvider<MomentData> {

    /**
     * May be null, in which case dispatchPhotoClick ignores photo taps.
     */
    public NewDynamicAdapter.ImageClickListener photoClickListener;
    /**
     * Static, so one value covers every instance and every row bound after it changes; rows
     * already on screen keep their old visibility until they are bound again.
     */
    public static boolean isReadOnly;

    public MomentImageProvider(NewDynamicAdapter.ImageClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user_dynamic_image;
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter routes items whose type equals this value to this provider.
        return 1;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData data) {
        // Both branches set the visibility explicitly because row views are recycled, and a reused
        // view would otherwise keep the previous row's state.
        if (isReadOnly) {
            helper.setGone(com.zy.gamapp.R.id.llGift, true);
            helper.setGone(com.zy.gamapp.R.id.llLike, true);
            helper.setGone(com.zy.gamapp.R.id.llComment, true);
            helper.setGone(com.zy.gamapp.R.id.tvDynamicDelete, true);
        } else {
            helper.setGone(com.zy.gamapp.R.id.llGift, false);
            helper.setGone(com.zy.gamapp.R.id.llLike, false);
            helper.setGone(com.zy.gamapp.R.id.llComment, false);
            helper.setGone(com.zy.gamapp.R.id.tvDynamicDelete, false);
        }
        //状态为空、为“已发布”或只读时不显示状态
        if ((TextUtils.isEmpty(data.getMomentStatus()) || data.getMomentStatus().equals("已发布")) || isReadOnly) {
            helper.setGone(com.zy.gamapp.R.id.tvDynamicState, true);
        } else {
            helper.setGone(com.zy.gamapp.R.id.tvDynamicState, false);
        }
        helper.setText(com.zy.gamapp.R.id.tv_gift, data.getGiftCntStr());
        helper.setText(com.zy.gamapp.R.id.tv_like, data.getLikeCntStr());
        helper.setText(com.zy.gamapp.R.id.tv_comment, data.getCommentCntStr());
        // The create date is passed to the Date(long) constructor, so it is read as epoch
        // milliseconds.
        Date dateToday = new Date(data.getCreateDate());
        String currentDay = String.format("%02d", DateUtils.getDayOfMonth(dateToday));
        String currentMonth = String.format("%02d", DateUtils.getMonth(dateToday));
        // For example, if DateUtils gives day 5 and month 3, strTime is "05 03月" and "03月" is the
        // span passed on for styling.
        String strTime = currentDay + " " + currentMonth + "月";
        TextView mTvTime = helper.getView(com.zy.gamapp.R.id.tvTime);
        // The month part gets color #E6000000 and size 14, with a null click handler.
        mTvTime.setText(ColorTextUtils.setSignalSpanClick(strTime, currentMonth + "月", "#E6000000", 14, null));
        // The title is hidden when the description is empty, but it is still passed to FaceManager
        // with size 20 so a recycled view gets the new text.
        helper.setGone(com.zy.gamapp.R.id.tvTitle, StringUtils.isEmpty(data.getDescription()));
        FaceManager.handlerEmojiText((TextView) helper.getView(com.zy.gamapp.R.id.tvTitle), data.getDescription(), 20);
        // This sets the tv_like text again with the same formatted string as above.
        helper.setText(com.zy.gamapp.R.id.tv_like, data.getLikeCntStr());
        AssNineGridView dynamicImageView = helper.getView(R.id.dynamic_view);
        // A null or empty photo list hides the grid entirely.
        if (data.getNewPhotos() != null && data.getNewPhotos().size() > 0) {
            dynamicImageView.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind, and the click lambda captures this bind's
            // data, so a tap always reports the moment currently shown.
            AssNineGridViewClickAdapter gridViewClickAdapter = new AssNineGridViewClickAdapter(getContext(), data.getNewPhotos());
            gridViewClickAdapter.setOnPhotoItemClickListener((context, parent, position, pathList) -> dispatchPhotoClick(data, context, parent, position, pathList));
            dynamicImageView.setAdapter(gridViewClickAdapter);
        } else {
            dynamicImageView.setVisibility(View.GONE);
        }

        List<TopicBean> newTopics = data.getTopics();
        LabelsView talkLabelsView = helper.getView(R.id.talkLabelsView);
        // A null or empty topic list hides the label view.
        if (newTopics != null && newTopics.size() > 0) {
            talkLabelsView.setVisibility(View.VISIBLE);
            talkLabelsView.setLabels(data.getTopics(), new LabelsView.LabelRenderer<TopicBean>() {
                @Override
                public CharSequence getLabelText(TextView view, int position, TopicBean data) {
                    // Null entries in the topic list are shown as empty labels rather than
                    // failing.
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
                    return R.drawable.zentetec_select_man_perfect;
                }

                @Override
                public int getTextColor(TextView view, int position, TopicBean topicBean) {
                    return Color.parseColor("#474747");
                }

                @Override
                public int getIconPadding(TextView view, int position, TopicBean topicBean) {
                    return AutoSizeUtils.dp2px(getContext(), 2);
                }

                @Override
                public int getIconRes(TextView label, int position, TopicBean data) {
                    return R.drawable.zentetec_ic_find_head_tag_gray;
                }
            });
        } else {
            talkLabelsView.setVisibility(View.GONE);
        }
        // The click listener is set even when the labels are hidden.
        talkLabelsView.setOnLabelClickListener((label, topic, position) -> {
            onTopicClick(label, topic, position);
        });
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, MomentData item, @NotNull List<?> payloads) {
        // For partial refreshes only the counters are rewritten, so the photo grid and labels are
        // not rebuilt.
        super.convert(helper, item, payloads);
        helper.setText(com.zy.gamapp.R.id.tv_gift, item.getGiftCntStr());
        helper.setText(com.zy.gamapp.R.id.tv_like, item.getLikeCntStr());
        helper.setText(com.zy.gamapp.R.id.tv_comment, item.getCommentCntStr());
    }

    private void dispatchPhotoClick(MomentData data, Context context, ViewGroup parent, int index, List<ImageBean> pathList) {
        if (photoClickListener != null) {
            // The same index picks both the list entry and the grid child, which assumes children
            // are laid out in list order.
            ImageBean imageBean = pathList.get(index);
            photoClickListener.onImageClick(parent.getChildAt(index), index, imageBean.getUrl(), pathList, data);
        }
    }

    private void onTopicClick(TextView textView, Object o, int position) {
        // The cast holds because the labels were filled from getTopics, which returns TopicBean
        // items.
        TopicBean item = (TopicBean) o;
        TopicDetailsActivity.start(getContext(), item);
    }

}
