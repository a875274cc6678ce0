/*
 * Binds the row of a user's video-detail page (type 1): nickname, age, avatar, follow icon, call
 * price or free-card text, and a fullscreen cover video whose taps toggle pause. The constructor
 * supplies hideBuyVip, which hides llBuyVip, and freeVideoCount, which decides the call text.
 * After setFreeVideoCount, a payload bind reruns only the follow and text logic and leaves the
 * player alone.
 */
package app.adapter.provider;

import org.jetbrains.annotations.NotNull;

import app.log.BannerLogger;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zy.gamapp.R;
import com.zy.gamapp.model.responseBean.UserBaseInfoBean;
import com.zy.gamapp.ui.video.RecyclerItemNormalHolder;
import com.zy.gamapp.utils.DateUtils;
import com.zy.gamapp.utils.ImageLoader2;

import java.util.List;

/**
 * 用户视频播放页
 */
public class UserVideoDetailsProvider extends BaseItemProvider<UserBaseInfoBean> {


    /**
     * 是否屏蔽购买VIP
     */
    public boolean hideBuyVip;
    /**
     * 免费视频数量
     */
    public int freeVideoCount;

    public UserVideoDetailsProvider(boolean hideBuyVip, int freeVideoCount) {
        super();
        this.hideBuyVip = hideBuyVip;
        this.freeVideoCount = freeVideoCount;

    }


    /**
     * This only stores the count; rows show it after their next bind, such as a payload refresh.
     */
    public void setFreeVideoCount(int freeVideoCount) {
        this.freeVideoCount = freeVideoCount;
    }

    /**
     * The pause state is read from the player, so each tap flips it. The start icon is refreshed
     * afterwards to match the new state.
     */
    public static void togglePlay(RecyclerItemNormalHolder holder) {
        if (holder.getVideoPlayer().isPaused()) {
            holder.getVideoPlayer().resumePlayer(false);
        } else {
            holder.getVideoPlayer().pauseVideo();
        }
        holder.getVideoPlayer().updateStartIcon();
    }

    /**
     * ivFollow is hidden once the viewer already likes this user.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, UserBaseInfoBean data, @NotNull List<?> payloads) {
        super.convert(helper, data, payloads);
        helper.setGone(R.id.ivFollow, data.isMyLike());
        // With count 0 and a non-gratia user, the text reads 与TA视频交友 and tvTip is shown. With
        // count 2 it reads 免费视频(视频卡×2) and tvTip is hidden.
        if (freeVideoCount <= 0 && !data.isGratia()) {
            helper.setText(R.id.tvDescribe, "与TA视频交友");
            helper.setGone(R.id.tvTip, false);
        } else {
            helper.setText(R.id.tvDescribe, "免费视频(视频卡×" + freeVideoCount + ")");
            helper.setGone(R.id.tvTip, true);
        }
        // This block runs after the free-count block; for gratia users it replaces tvDescribe
        // with the cost text.
        if (data.isGratia()) {
            helper.setGone(R.id.ivGratiaTag, false);
            helper.setText(R.id.tvDescribe, "接通后 " + data.getVideoCost() + "钻石/分钟");
        } else {
            helper.setGone(R.id.ivGratiaTag, true);
            if (freeVideoCount <= 0) {
                helper.setText(R.id.tvDescribe, "与TA视频交友");
            }
        }

    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, UserBaseInfoBean data) {
        BannerLogger.logDebug("UserVideoDetails===" + data.getNickName());
        // This only ever hides llBuyVip; nothing in this class makes it visible again.
        if (hideBuyVip) {
            helper.setGone(R.id.llBuyVip, true);
        }
        helper.setGone(R.id.ivFollow, data.isMyLike());
        // A gratia user always lands in the second branch, so tvTip is hidden even when the count
        // is 0. The describe text set there is then replaced with the price below.
        if (freeVideoCount <= 0 && !data.isGratia()) {
            helper.setText(R.id.tvDescribe, "与TA视频交友");
            helper.setGone(R.id.tvTip, false);
        } else {
            helper.setText(R.id.tvDescribe, "免费视频(视频卡×" + freeVideoCount + ")");
            helper.setGone(R.id.tvTip, true);
        }
        if (data.isGratia()) {
            helper.setGone(R.id.ivGratiaTag, false);
            helper.setText(R.id.tvDescribe, "接通后 " + data.getVideoCost() + "钻石/分钟");
        } else {
            helper.setGone(R.id.ivGratiaTag, true);
            if (freeVideoCount <= 0) {
                helper.setText(R.id.tvDescribe, "与TA视频交友");
            }
        }
        // tvTip always carries the price at 60% opacity; the branches above only decide whether it
        // is visible.
        helper.setText(R.id.tvTip, "接通后 " + data.getVideoCost() + "钻石/分钟");
        helper.getView(R.id.tvTip).setAlpha(0.6f);
        // The nickname turns #DB1E44 for VIP-checked users and uses the sex_women colour
        // otherwise.
        helper.setText(R.id.tvNickName, data.getNickName())
                .setText(R.id.tvAge, (data.getBirthday() == null) ? "未知" : DateUtils.getAge(data.getBirthday()))
                .setTextColor(R.id.tvNickName, data.isVipChecked() ? Color.parseColor("#DB1E44") : getContext().getResources().getColor(R.color.sex_women));
        // A null or empty birthday hides tvAge entirely, after its text was set.
        if (TextUtils.isEmpty(data.getBirthday())) {
            helper.setGone(R.id.tvAge, true);
        } else {
            helper.setGone(R.id.tvAge, false);
        }
        ImageLoader2.loadCircle(helper.itemView, helper.getView(R.id.ivUserHead), data.getHeadImgUrl());
        // The cast relies on onCreateViewHolder always building a RecyclerItemNormalHolder.
        RecyclerItemNormalHolder holder1 = (RecyclerItemNormalHolder) helper;
        holder1.getVideoPlayer().setCanClickStop(false);
        // The tap listener replaces the player's own click handling, with click-to-stop disabled
        // above, and toggles pause through togglePlay.
        holder1.getVideoPlayer().setVideoClickListener(() -> {
            togglePlay(holder1);
        });
        holder1.getVideoPlayer().setIfCurrentIsFullscreen(true);
        // getUserCoverVideo must be non-null, because both its video and cover URLs are read here
        // along with the row's layout position.
        holder1.loadCover(helper.getLayoutPosition(), data.getUserCoverVideo().getVideoUrl(), data.getUserCoverVideo().getCoverUrl());
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_user_video_details;
    }

    @Override
    public int getItemViewType() {
        // The adapter sends items of type 1 to this provider.
        return 1;
    }

    @NotNull
    @Override
    public RecyclerItemNormalHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerItemNormalHolder baseViewHolder;
        baseViewHolder = new RecyclerItemNormalHolder(
                LayoutInflater.from(getContext()).inflate(R.layout.item_user_video_details, parent, false));
        return baseViewHolder;
    }


}
